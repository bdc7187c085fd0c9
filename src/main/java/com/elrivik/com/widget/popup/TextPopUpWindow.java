/*
 * Shows a full-screen text editor pop-up seeded from a TextBean. The user can toggle a rounded
 * colored background behind the text, and on submit the EditText is rendered to a bitmap for the
 * listener. The isShow flag is state shared by the toggle button, the initial background and the
 * TextBean handed back on submit.
 */
package com.elrivik.com.widget.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.elrivik.com.R;
import com.elrivik.com.bean.TextBean;

/**
 * 我的文字
 */
public class TextPopUpWindow extends PopupWindow {
    /**
     * True means the colored background is drawn; setTextBackground takes the opposite, since its
     * flag means transparent.
     */
    private boolean isShow = true;
    private final Context context;
    private TextBean textBean;
    private TextPopListener listener;

    public TextPopUpWindow(Context context, TextBean textBean) {
        super(context);
        this.context = context;
        this.textBean = textBean;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popuplayout, null);
        isShow = textBean.isBackgroundShow();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.take_photo_anim);
        EditText text = view.findViewById(R.id.et_text);
        text.setText(textBean.getText());
        // Draws with the current flag before flipping it: with isShow true the first tap passes
        // true, so the text turns transparent and isShow becomes false.
        view.findViewById(R.id.iv_show).setOnClickListener(v -> {
            setTextBackground(text, isShow);
            isShow = !isShow;
        });
        setTextBackground(text, !isShow);
        // Color.parseColor throws IllegalArgumentException if the bean's color string cannot be
        // parsed, here and in setTextBackground.
        text.setTextColor(Color.parseColor(textBean.getColor()));

        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            dismiss();
        });

        ImageView submit = view.findViewById(R.id.iv_submit);
        submit.setOnClickListener(v -> {
            // Empty input only shows a toast and keeps the pop-up open.
            if (text.getText().toString().isEmpty()) {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Without a listener the tap does nothing and the pop-up stays open.
            if (listener != null) {
                // The returned bean keeps the original colors but carries the edited text and the
                // current background flag.
                listener.saveView(loadBitmapFromView(text), new TextBean(textBean.getColor(), textBean.getBackgroundColor(), text.getText().toString(), isShow));
                dismiss();
            }
        });
    }

    private void setTextBackground(EditText text, boolean transparent) {
        if (transparent) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.TRANSPARENT);
            bg.setCornerRadius(15);
            text.setBackground(bg);
        } else {
            int color = Color.parseColor(textBean.getBackgroundColor());
            GradientDrawable bg2 = new GradientDrawable();
            bg2.setColor(color);
            bg2.setCornerRadius(15);
            text.setBackground(bg2);
        }
    }

    public void setListener(TextPopListener listener) {
        this.listener = listener;
    }

    public interface TextPopListener {
        void saveView(Bitmap bitmap, TextBean textBean);
    }

    /**
     * 加载位图
     */
    public static Bitmap loadBitmapFromView(View view) {
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw; ARGB_8888 keeps a transparent background transparent in the image.
        Canvas canvas = new Canvas(bitmap);
        // 把view画到canvas上
        view.draw(canvas);
        return bitmap;
    }

}
