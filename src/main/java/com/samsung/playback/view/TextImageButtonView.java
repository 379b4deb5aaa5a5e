/*
 * A reusable compound button that inflates a layout containing a title, an icon and a separator,
 * then fills them from XML attributes. Only the two-argument constructor reads those attributes.
 * The other constructors keep the field defaults: an empty title, color 0 and icon id 0. After
 * construction, setText, getText and setImageResource change the inflated views directly.
 */
package com.samsung.playback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.playback.R;

public class TextImageButtonView extends LinearLayout {

    private String resTitle = "";
    private int resTextColor;
    private int resSepColor;
    private int resIconId;
    private LinearLayout btnTextImage;
    private TextView txtTitle;
    private ImageView imgIcon;
    private View separator;

    public TextImageButtonView(Context context) {
        super(context);
        init();
    }

    public TextImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The defaults passed below apply when the XML leaves an attribute out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextAndImageButtonAttrs, 0, 0);
        try {
            // indices into R.styleable.TextAndImageButtonAttrs
            resTitle = typedArray.getString(3);
            resTextColor = typedArray.getColor(2, context.getResources().getColor(R.color.white));
            resSepColor = typedArray.getColor(1, context.getResources().getColor(R.color.white));
            resIconId = typedArray.getResourceId(0, R.mipmap.menu_discover_gone);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }

        // Runs after the attributes are read, so initial applies the XML values instead of the
        // defaults.
        init();
    }

    public TextImageButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextImageButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot true adds the inflated views as children of this layout, which bindView
        // then searches.
        layoutInflater.inflate(R.layout.button_text_image_view, this, true);
        bindView();
        initial();
    }

    /**
     * Must run after inflation, or each findViewById returns null and initial fails.
     */
    private void bindView() {
        btnTextImage = this.findViewById(R.id.layout_button_text_image);
        txtTitle = this.findViewById(R.id.txt_title);
        imgIcon = this.findViewById(R.id.img_icon);
        separator = this.findViewById(R.id.separator);
    }

    private void initial() {
        txtTitle.setText(resTitle);
        txtTitle.setTextColor(resTextColor);
        separator.setBackgroundColor(resSepColor);
        imgIcon.setImageResource(resIconId);
    }


    public void setText(String text) {
        txtTitle.setText(text);
    }

    public String getText() {
        // Converts the TextView's CharSequence, so any styling is dropped.
        return txtTitle.getText().toString();
    }

    public void setImageResource(int imageResourceId) {
        imgIcon.setImageResource(imageResourceId);
    }
}
