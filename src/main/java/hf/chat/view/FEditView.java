/*
 * An EditText that tells a Callback when Back is released, sizes its own width as a fraction of a
 * given unit, and can tell an EditListener when its wrapped line count changes. Key dispatch is
 * logged through ScreenLogger. Both registerCallback overloads write into getLayoutParams, so the
 * view must already have layout params when either is called.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import hz.dodo.ScreenLogger;

@SuppressLint("NewApi")
public class FEditView extends EditText {

    public FEditView(Context context, AttributeSet attrs, int defStyle, int resid) {
        super(context, attrs, defStyle, resid);
    }

    public FEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FEditView(Context context) {
        super(context);
    }

    Callback callback;

    public interface Callback {

        public void onBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ScreenLogger.info("FEditView dispatchKeyEvent()");
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        ScreenLogger.info("FEditView dispatchKeyEventPreIme()");
        // Back is caught in the pre-IME pass, before an open input method can consume it. Only
        // ACTION_UP fires the callback, so one press gives one onBack, and the event still goes on
        // to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (callback != null)
                    callback.onBack();
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    EditListener editListener;
    int iLineCount;

    /** Same sizing as below; the listener hears each change of the line count. */
    public void registerCallback(EditListener listener, int unit, int type) {
        this.editListener = listener;
        // The callback held so far is passed back in, so this overload keeps any earlier Callback
        // and only adds the listener and applies the width.
        registerCallback(this.callback, unit, type);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (editListener != null) {
            // The count is read in a posted runnable, so it is taken after the current text change
            // has been handled rather than in the middle of it.
            post(new Runnable() {
                @Override
                public void run() {
                    int lines = getLineCount();
                    // iLineCount keeps the last count that was reported. A count of zero is
                    // skipped, and so is an unchanged count, so the listener hears only real
                    // changes.
                    if (editListener != null && lines > 0 && lines != iLineCount) {
                        iLineCount = lines;
                        editListener.onLineChanged(lines);
                    }
                }
            });
        }
    }

    public void registerCallback(Callback callback, int unit, int type) {
        this.callback = callback;
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // The width is unit × 650/1080 for type 0 and unit × 800/1080 for any other type. For
        // example, unit 1080 gives 650 or 800 px. The params object is changed without requesting
        // layout, so the new width shows at the next layout pass.
        if (type == 0)
            layoutParams.width = unit * 650 / 1080;
        else
            layoutParams.width = unit * 800 / 1080;
    }
}
