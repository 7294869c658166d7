package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

/**
 * Attachment menu of RichMediaToolsUtils: 0 picks one picture, 1 takes a photo, 2 records up to
 * ten minutes of audio.
 */
public class RichMediaToolsDialogListener implements DialogInterface.OnClickListener {
    final RichMediaToolsUtils utils;

    public RichMediaToolsDialogListener(RichMediaToolsUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
        case 0:
            utils.getphoto(1, new ArrayList<String>());
            break;
        case 1:
            utils.cameraTakePhoto();
            break;
        case 2:
            utils.recordAudio(10 * 60 * 1000);
            break;
        default:
            break;
        }
    }
}
