// Stand-in for the Zendesk support SDK's help centre: a stand-in screen opened with its options in the intent.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Has no onCreate or layout, so the opened screen stays blank, unlike the SDK's, which shows help
 * centre articles.
 */
public class HelpCenterActivity extends Activity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean contactUsButtonVisible = true;
        private boolean showConversationsMenuButton = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            showConversationsMenuButton = show;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            intent.putExtra("contact_us_button_visible", contactUsButtonVisible);
            intent.putExtra("show_conversations_menu_button", showConversationsMenuButton);
            context.startActivity(intent);
        }
    }
}
