package fr.velnerel.androkit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * Message dialog with a positive and a negative button. Its texts live in the fragment arguments,
 * so they survive recreation.
 */
public class OKDialogFragmentMessage extends DialogFragment {

    /**
     * Key for the title message
     */
    private static final String KEY_TITLE = "key_title";

    /**
     * Key for the message content
     */
    private static final String KEY_CONTENT = "key_content";

    /**
     * Key for the ok button title
     */
    private static final String KEY_OK = "key_ok";

    /**
     * Key for the ko button title
     */
    private static final String KEY_KO = "key_ko";

    /**
     * Key to know if the dialog can be cancelled
     */
    private static final String KEY_MODAL = "key_modal";

    /**
     * Weak, so the dialog does not keep the listener alive. It is not in the arguments, so it is
     * null again after the fragment is recreated.
     */
    private WeakReference<OKDialogMessageListener> mListener;

    /**
     * Simple interface to get the user response in the dialog message
     */
    public interface OKDialogMessageListener {

        void onOkClicked(final DialogFragment dialog);

        void onCancelClicked(final DialogFragment dialog);

    }

    /**
     * Creates the dialog fragment with its texts stored in the arguments
     *
     * @param titleResId   a title put into the dialog fragment
     * @param messageResId a message or an instant text to show into the dialog
     */
    public static OKDialogFragmentMessage newInstance(String titleResId, String messageResId, String okMsg, String koMsg, boolean modal) {

        final OKDialogFragmentMessage f = new OKDialogFragmentMessage();
        final Bundle args = new Bundle();
        args.putString(KEY_TITLE, titleResId);
        args.putString(KEY_CONTENT, messageResId);
        args.putString(KEY_OK, okMsg);
        args.putString(KEY_KO, koMsg);
        // Stored inverted: KEY_MODAL holds whether the dialog is cancelable, so modal = true
        // stores false.
        args.putBoolean(KEY_MODAL, !modal);

        f.setArguments(args);
        return f;
    }

    /**
     * @param listener a specific listener you want for listen the user action inside the dialog, may be null
     */
    public void setListener(OKDialogMessageListener listener) {
        // A null listener is wrapped too; clicks then do nothing.
        mListener = new WeakReference<OKDialogMessageListener>(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final String title = getArguments().getString(KEY_TITLE);
        final String message = getArguments().getString(KEY_CONTENT);

        builder.setTitle(title);
        builder.setMessage(message);

        // Falls back to cancelable when the key is missing.
        builder.setCancelable(getArguments().getBoolean(KEY_MODAL, true));
        setCancelable(getArguments().getBoolean(KEY_MODAL, true));

        builder.setPositiveButton(getArguments().getString(KEY_OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A click is dropped when no listener was set or it has been collected.
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onOkClicked(OKDialogFragmentMessage.this);
                }
            }
        });
        builder.setNegativeButton(getArguments().getString(KEY_KO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onCancelClicked(OKDialogFragmentMessage.this);
                }
            }
        });

        return builder.create();
    }

}
