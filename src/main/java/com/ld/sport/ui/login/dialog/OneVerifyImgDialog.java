package com.ld.sport.ui.login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.verificationcodedemo.model.Input;
import com.example.verificationcodedemo.model.WordCaptchaGetIt;
import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ImageCapBody;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The word captcha: shows the captcha picture and asks the user to tap its words in the order of
 * wordList. Once as many points as words are tapped, they are checked with checkImageCap2. On
 * success the answer (the captcha verification: token + "---" + the points, AES-encrypted with
 * secretKey when the captcha has one) goes to the listener, which sends it as the request's x and
 * closes the dialog when its request ends; on a failed check the listener is asked for a new
 * captcha (onRefresh), which it hands back through setImage and changeImg.
 */
public class OneVerifyImgDialog extends Dialog {
    private final TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();
    private OnVerifySuccessListener onVerifySuccessListener;
    private Input<WordCaptchaGetIt> input;
    private final List<int[]> points = new ArrayList<>();
    private String phoneOrAccount;
    private boolean isPhone;
    private ImageView iv_captcha;
    private TextView tv_words;
    private Bitmap bitmap;

    public OneVerifyImgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnVerifySuccessListener {
        void onVerifySuccess(String x);

        void onRefresh();
    }

    public void setOnVerifySuccessListener(OnVerifySuccessListener onVerifySuccessListener) {
        this.onVerifySuccessListener = onVerifySuccessListener;
    }

    public void setImage(Input<WordCaptchaGetIt> input) {
        this.input = input;
    }

    public void setPhoneAndAccount(String phoneOrAccount, boolean isPhone) {
        this.phoneOrAccount = phoneOrAccount;
        this.isPhone = isPhone;
    }

    /**
     * Shows the captcha last given to setImage, with no point tapped yet.
     */
    public void changeImg() {
        points.clear();
        if (iv_captcha == null || input == null || input.getData() == null) return;
        byte[] bytes = Base64.decode(input.getData().getOriginalImageBase64(), Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        iv_captcha.setImageBitmap(bitmap);
        showWords();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_verify_img_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        iv_captcha = findViewById(R.id.iv_captcha);
        tv_words = findViewById(R.id.tv_words);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            if (onVerifySuccessListener != null) onVerifySuccessListener.onRefresh();
        });
        iv_captcha.setOnTouchListener((v, event) -> {
            int wordCount = input.getData().getWordList().size();
            // Taps past the last word are ignored while its check is under way.
            if (event.getAction() == MotionEvent.ACTION_UP && bitmap != null && v.getWidth() > 0 && points.size() < wordCount) {
                // The point in the picture's own pixels, whatever size the view shows it at.
                points.add(new int[]{Math.round(event.getX() * bitmap.getWidth() / v.getWidth()),
                        Math.round(event.getY() * bitmap.getHeight() / v.getHeight())});
                showWords();
                if (points.size() == wordCount) check();
            }
            return true;
        });
        changeImg();
    }

    private void showWords() {
        List<String> words = input.getData().getWordList();
        tv_words.setText(LanguageManager.INSTANCE.getString(R.string.login_captcha_tap_words) + " "
                + TextUtils.join(" ", words) + " (" + points.size() + "/" + words.size() + ")");
    }

    private void check() {
        WordCaptchaGetIt captcha = input.getData();
        StringBuilder json = new StringBuilder("[");
        for (int[] point : points) {
            if (json.length() > 1) json.append(',');
            json.append("{\"x\":").append(point[0]).append(",\"y\":").append(point[1]).append('}');
        }
        String pointJson = json.append(']').toString();
        ImageCapBody body = new ImageCapBody();
        body.setCaptchaType(input.getType());
        body.setToken(captcha.getToken());
        body.setPointJson(encrypt(pointJson, captcha.getSecretKey()));
        if (isPhone) {
            body.setPhone(phoneOrAccount);
        } else {
            body.setAccount(phoneOrAccount);
        }
        String x = encrypt(captcha.getToken() + "---" + pointJson, captcha.getSecretKey());
        ticketControllerLoader.checkImageCap2(body).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
            @Override
            public void onNext(BaseResponse response) {
                if (onVerifySuccessListener != null) onVerifySuccessListener.onVerifySuccess(x);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                points.clear();
                if (t instanceof ApiException && onVerifySuccessListener != null) {
                    onVerifySuccessListener.onRefresh();
                } else {
                    showWords();
                }
            }
        });
    }

    /**
     * AES (ECB, PKCS5 padding) with the captcha's secretKey, Base64; the plain text when the
     * captcha has no key.
     */
    private static String encrypt(String text, String secretKey) {
        if (TextUtils.isEmpty(secretKey)) return text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
