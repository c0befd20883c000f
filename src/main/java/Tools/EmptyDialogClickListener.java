/*
 * Dialog button listener whose click does nothing, leaving the dialog's default handling alone.
 */
package Tools;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
