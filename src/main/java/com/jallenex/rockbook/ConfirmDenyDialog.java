/*
 * Shows a two-button alert dialog with the platform delete icon and reports the user's choice to
 * an optional listener. The caller builds it with a title, message and button labels, may set a
 * listener, then calls show. The positive button reports true and the negative button reports
 * false. Both buttons also dismiss the dialog.
 */
package com.jallenex.rockbook;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ConfirmDenyDialog
{
    public interface OnConfirmDenyListener
    {
        void onConfirmDeny(boolean confirm);
    }

    private final Context context;
    private final String title;
    private final String message;
    private final String positiveButton;
    private final String negativeButton;
    /**
     * Read only when a button is clicked, so it can be set or replaced until then; while it is
     * null the buttons just close the dialog.
     */
    private OnConfirmDenyListener listener;

    public ConfirmDenyDialog(Context context,
                             String title,
                             String message,
                             String positiveButton, String negativeButton)
    {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public void setListener(OnConfirmDenyListener listener)
    {
        this.listener = listener;
    }

    public void show()
    {
        AlertDialog.Builder confirmDeny = new AlertDialog.Builder(context);

        confirmDeny.setTitle(title);
        confirmDeny.setMessage(message);
        confirmDeny.setIcon(android.R.drawable.ic_delete);

        confirmDeny.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // The listener is called before dismiss, so its callback runs while the
                        // dialog is still showing.
                        if(listener != null)
                            listener.onConfirmDeny(true);
                        dialog.dismiss();
                    }
                });

        confirmDeny.setNegativeButton(negativeButton,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if(listener != null)
                            listener.onConfirmDeny(false);
                        dialog.dismiss();
                    }
                });

        confirmDeny.create();
        confirmDeny.show();
    }
}
