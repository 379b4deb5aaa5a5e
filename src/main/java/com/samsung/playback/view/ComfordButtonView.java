package com.samsung.playback.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.Button;

import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventLocale;
import com.samsung.playback.util.CustomTypefaceSpan;
import com.samsung.playback.util.TypeFaceUtil;
import com.squareup.otto.Subscribe;

/**
 * A Button that draws its text with the shared custom typeface span. When android:text is a
 * resource, it reloads that text on each EventLocale.
 */
public class ComfordButtonView extends Button {
    /**
     * -1 means android:text was absent or a literal string. In that case the view never joins the
     * bus.
     */
    private int textResourceId = -1;
    // No initializer: it would run after Button's constructor and undo the style recorded there.
    private int textStyle;

    public ComfordButtonView(Context context) {
        this(context, null);
    }

    public ComfordButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComfordButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            textResourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
        }
    }

    public ComfordButtonView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        if (attrs != null) {
            textResourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
        }
    }

    /**
     * TextView's constructor also calls this, with the style that its setTypeface recorded (0,
     * Typeface.NORMAL, when none). A non-String CharSequence or null text throws, and the
     * text is then set without the span.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(getTextStyle((String) text),type);
        } catch (Exception e) {
            super.setText(text, type);
        }

    }

    private SpannableString getTextStyle(String text) {
        SpannableString spannableString = new SpannableString(text);
        if (TypeFaceUtil.getCustomTypeface(textStyle) != null) {
            spannableString.setSpan(new CustomTypefaceSpan("fonts/Comfortaa-Regular.ttf", TypeFaceUtil.getCustomTypeface(textStyle)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * tf is ignored. The style is recorded, so the text span follows it as the view typeface does.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        this.textStyle = style;
        super.setTypeface(TypeFaceUtil.getCustomTypeface(style));
    }

    /**
     * Registration is tied to attach and detach so the bus does not hold a detached view. Both
     * sides must test the same condition to stay paired.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (textResourceId != -1) {
            BusProvider.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (textResourceId != -1) {
            BusProvider.getInstance().unregister(this);
        }
    }

    /**
     * Re-reads the resource in the current locale; the view is only subscribed when textResourceId
     * is set.
     */
    @Subscribe
    public void onLocaleEvent(EventLocale eventLocale) {
        setText(getContext().getString(textResourceId));
    }
}
