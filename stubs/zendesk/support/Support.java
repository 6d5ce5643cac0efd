// Stand-in for the Zendesk support SDK's Support: keeps the core instance it is built on.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    public Zendesk zendesk;

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }
}
