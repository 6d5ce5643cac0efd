// Stand-in for the Zendesk chat SDK's PreChatForm: which fields the form before a chat asks for.
package com.zopim.android.sdk.prechat;

import java.util.LinkedHashMap;

/**
 * Maps each field name to its requirement in the order each name was first set; setting one again
 * replaces its value but keeps its place.
 */
public class PreChatForm {
    public enum Field {
        NOT_REQUIRED, REQUIRED_EDITABLE
    }

    public final LinkedHashMap<String, Field> fields = new LinkedHashMap<>();

    public static class Builder {
        private final PreChatForm form = new PreChatForm();

        private Builder field(String name, Field field) {
            form.fields.put(name, field);
            return this;
        }

        public Builder name(Field field) {
            return field("name", field);
        }

        public Builder email(Field field) {
            return field("email", field);
        }

        public Builder phoneNumber(Field field) {
            return field("phone", field);
        }

        public Builder department(Field field) {
            return field("department", field);
        }

        public Builder message(Field field) {
            return field("message", field);
        }

        public PreChatForm build() {
            return form;
        }
    }
}
