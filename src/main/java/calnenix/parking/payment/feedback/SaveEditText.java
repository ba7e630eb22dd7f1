/*
 * EditText that reports its full current text to one registered listener after each edit. Every
 * constructor adds a TextWatcher that does this. Only afterTextChanged is used; the other two
 * watcher methods are empty.
 */
package calnenix.parking.payment.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that hands its whole text to the listener after every change, so the owner can
 * save it at once.
 */
public class SaveEditText extends EditText {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * At most one listener; null, the default, means edits are not reported.
     */
    private OnTextChangeListener listener;

    public SaveEditText(Context context) {
        super(context);
        // Each constructor ends in init, so the watcher is attached however the view is built, in
        // code or from XML.
        init();
    }

    public SaveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaveEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is in place from construction, before any listener can be set, so
                // this check skips edits made before then.
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
