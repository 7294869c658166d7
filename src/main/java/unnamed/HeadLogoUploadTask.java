/*
 * Uploads a new head logo for a user and reports the outcome to the profile fragment's handler.
 * run makes the network call and parses the reply as JSON. It then sends one message whose obj is
 * the file path and whose what is 0 for success or -1 for failure. The handler can therefore tell
 * which file the result belongs to, and it receives the same shape of message on every path.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.mine.fragments.EditUserInforFragment;

import org.json.JSONObject;

    public class HeadLogoUploadTask implements Runnable {
        private final String filePath;
        private final String userId;
        final EditUserInforFragment fragment;
        
        public HeadLogoUploadTask(EditUserInforFragment fragment, String userId, String filePath) {
            this.fragment = fragment;
            this.userId = userId;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            try {
                String result = GetWebData.updateHeadLogo(fragment.getActivity(), userId, filePath);
                String resultJSON = result.toString();
                JSONObject jsonObject = new JSONObject(resultJSON);
                String resultCode = jsonObject.optString("resultCode");
                // Only a resultCode of exactly "0" counts as success. A missing code comes back
                // from optString as an empty string and falls into the failure branch.
                if (resultCode.equals("0")) {
                    Message message = new Message();
                    message.obj = filePath;
                    message.what = 0;
                    EditUserInforFragment.getHandler(fragment).sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = filePath;
                    message.what = -1;
                    EditUserInforFragment.getHandler(fragment).sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message message = new Message();
                message.obj = filePath;
                message.what = -1;
                EditUserInforFragment.getHandler(fragment).sendMessage(message);
            }
        }
    }
