// Stand-in for the Zendesk support SDK's new ticket screen: a stand-in screen.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RequestActivity extends Activity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context) {
            context.startActivity(new Intent(context, RequestActivity.class));
        }
    }
}
