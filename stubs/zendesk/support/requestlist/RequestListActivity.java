// Stand-in for the Zendesk support SDK's ticket list screen: a stand-in screen.
package zendesk.support.requestlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RequestListActivity extends Activity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Intent intent(Context context) {
            return new Intent(context, RequestListActivity.class);
        }
    }
}
