/*
 * Shows a captured image and the text derived from it, in one of two modes chosen by the language
 * extra. With language -1 the image is compressed to Base64, signed with SHA-256 and posted to a
 * question-search service. Otherwise a general OCR pass extracts lines, which are MD5-signed and
 * sent to a translation service in the chosen language. Both replies arrive in onSucess, keyed by
 * URL, where they are formatted with styled headings, shown, kept in resultStr for copying, and
 * counted against a per-mode trial counter in preferences. onActivityResult reruns initViews after
 * a retake or a new language choice.
 */
package com.elnoza.kechengbiao.activity.ocr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.exception.OCRError;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.daquexian.flexiblerichtextview.Tokenizer;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseProtocolActivity;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.OcrModel;
import com.elnoza.kechengbiao.model.OcrTranslationModel;
import com.elnoza.kechengbiao.model.QuestionEntity;
import com.elnoza.kechengbiao.model.SearchQuestionBaseResult;
import com.elnoza.kechengbiao.model.SearchQuestionResult;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.util.MyOcrManager;
import com.youdao.sdk.app.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class OcrResultActivity extends BaseProtocolActivity implements View.OnClickListener {
    /**
     * The key and secret feed the question-search signature in initViews. The secret only enters
     * the hashed string and is never put in the request parameters.
     */
    private static final String APP_KEY = "YOUR_YOUDAO_APP_KEY";

    //        您的应用密钥
    private static final String APP_SECRET = "YOUR_YOUDAO_APP_SECRET";
    @BindView(R.id.iv_img)
    ImageView ivImg;

    @BindView(R.id.tv_result)
    FlexibleRichTextView tvResult;

    private Spanned resultText;
    /**
     * Read from the intent; it decides which capture flow the reset button restarts.
     */
    private boolean isTranslation = false;
    /**
     * Index into languageCodeArray for the translation target; the default -1 selects the
     * question-search mode instead.
     */
    private int language = -1;
    private String[] languageArray = {"中文", "英语", "日语"};

    /**
     * Target codes sent to translation, parallel to languageArray by index, so index 1 sends en.
     */
    private String[] languageCodeArray = {"zh", "en", "jp"};

    /**
     * App id and key for the translation signature. The id is sent as appid, while the key only
     * enters the MD5 input.
     */
    private String fanyiAppid = "YOUR_BAIDU_FANYI_APP_ID";
    private String fanyiAppkey = "YOUR_BAIDU_FANYI_APP_KEY";

    private String soti_API_Key = "YOUR_SOTI_API_KEY";
    private String soti_Secret_Key = "YOUR_SOTI_SECRET_KEY";
    private static final String YOUDAO_URL = "https://openapi.youdao.com/ocrquestionapi";

    public OcrResultActivity() {
        super(R.layout.act_ocr_result);
    }

    /**
     * Heading size and color are also resolved here from resources; setTitleStyle applies them to
     * every heading span.
     */
    @Override
    public void getIntentData() {
        isTranslation = getIntent().getBooleanExtra("isTranslation", false);
        language = getIntent().getIntExtra("language", -1);
        titleSize = getResources().getDimensionPixelSize(R.dimen.txt16);
        titleColor = getResources().getColor(R.color.colorText1);
    }

    @Override
    protected void onResume() {

        // The preview is decoded again on each resume from the shared MyOcrManager.filepath, so a
        // retaken picture shows once the activity comes back.
        super.onResume();
        ivImg.setImageBitmap(BitmapFactory.decodeFile(MyOcrManager.filepath));
    }

    @Override
    public void initViews() {
        // Registers the image tag forms that the rich-text view renders as pictures, including the
        // <img src="..."/> form that onSucess rewrites returned tags into.
        Tokenizer.setImageLabels(
                "[img]\\u[/img]",         // bbcode with width equal to 'auto'
                "[img=\\s]\\u[/img]",    // bbcode with custom width
                "<img src=\\\"\\u\\\" />",// xml with space
                "<img src=\\\"\\u\\\"/>", // xml without space
                "<img src=\\\"\\u\\\">"          // without slash
        );

        //识别
        if (language == -1) {//小初识题识别

            // Builds the v2 signed request. sign is the SHA-256 of appKey + truncate(q) + salt +
            // curtime + secret, so only the shortened form of the image text enters the hash,
            // while q carries it in full.
            String image_64 = getBase64();
            Map<String, Object> params = new HashMap<>();
            // salt is the clock in milliseconds and curtime is the same clock in seconds, e.g.
            // 5000123 ms gives salt "5000123" and curtime "5000".
            String salt = String.valueOf(System.currentTimeMillis());
            params.put("q", image_64);
            params.put("signType", "v2");
            String curtime = String.valueOf(System.currentTimeMillis() / 1000);
            params.put("curtime", curtime);
            String signStr = APP_KEY + truncate(image_64) + salt + curtime + APP_SECRET;
            String sign = getDigest(signStr);
            params.put("appKey", APP_KEY);
            params.put("salt", salt);
            params.put("sign", sign);
            // The reply is matched in onSucess by YOUDAO_URL.
            ApiManager.getInstance().post(null, YOUDAO_URL, params, this);
        } else {
            //识别文字后翻译
            MyOcrManager.recGeneralBasic(this, MyOcrManager.filepath, new MyOcrManager.ServiceListener() {
                // Receives the OCR reply text for the stored image file; its lines become the
                // query of the translation request.
                @Override
                public void onResult(String result) {
                    OcrModel model = fromJson(result, OcrModel.class);
                    LogUtils.e("MainActivity", result);
                    StringBuffer buffer = new StringBuffer();
                    // Each recognised line is joined with a trailing newline, so lines a, b and c
                    // give "a\nb\nc\n". A null model leaves the text empty, and the request is
                    // still sent.
                    if (model != null && model.getWords_result().size() > 0) {
                        for (OcrModel.WordsResultBean char_result : model.getWords_result()) {
                            buffer.append(char_result.getWords() + "\n");
                        }
                    }
                    //调用百度翻译
                    Map<String, Object> params = new HashMap<>();
                    params.put("q", buffer.toString());
                    params.put("from", "auto");
                    // language indexes languageCodeArray, so 2 sends jp as the target; the source
                    // language is left to auto-detection.
                    params.put("to", languageCodeArray[language]);
                    params.put("appid", fanyiAppid);
                    Random random = new Random();
                    // salt is random in 0..9999, and sign is the lowercase MD5 hex of appid +
                    // query + salt + key, where the query is the same text sent as q.
                    int salt = random.nextInt(10000);
                    params.put("salt", salt);
                    String sign = EncryptUtils.encryptMD5ToString(fanyiAppid + buffer.toString() + salt + fanyiAppkey).toLowerCase();
                    params.put("sign", sign);
                    isControl.add(false);
                    showDialog();
                    // Sent as GET; the reply is routed in onSucess by this URL.
                    ApiManager.getInstance().get(null, "https://fanyi-api.baidu.com/api/trans/vip/translate", params, OcrResultActivity.this);
                }

                @Override
                public void onError(OCRError error) {
                    // On OCR failure no translation request is made and the result view is left
                    // unchanged.
                    ToastUtils.showShort("识别失败");
                }
            });
        }


    }

    /**
     * Compresses to JPEG at quality 100, then lowers quality by 10 until the Base64 text is at
     * most 524288 (512 * 1024) characters, about 384 KiB of JPEG since Base64 uses 4 characters
     * per 3 bytes, or quality 0 is reached.
     */
    private String getBase64() {
        // The full-size bitmap is reused for every pass, so each quality step recompresses from
        // the original pixels rather than from an earlier JPEG.
        Bitmap bitmap = readBitmapFromFile(MyOcrManager.filepath);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;

        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        String encode = EncryptHelper.getBase64(bytes);
        while (encode.length() > 512 * 1024 && options > 0) {
            // Quality steps 100, 90, ..., 0; Bitmap.compress accepts only 0 to 100, so an image
            // still too large at 0 is sent as it is.
            options -= 10;
            // A fresh stream on each pass keeps the bytes of earlier attempts out of the result.
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
            encode = EncryptHelper.getBase64(bytes);
        }
        return encode;
    }

    /**
     * 根据文件路径获取bitmap
     *
     * @param filePath
     * @return
     */
    public static Bitmap readBitmapFromFile(String filePath) {
        // The first decode, with inJustDecodeBounds, only fills the size fields and returns no
        // bitmap. With inSampleSize 1, the second decode loads every pixel.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Dispatches on the request URL. The translation reply lists translated lines under a 结果
     * heading, and the question-search reply is assembled into sections. Each path that shows text
     * also stores it in resultStr for copying and lowers its own trial counter, never below zero.
     */
    @Override
    public void onSucess(String url, BaseModel model) {
        super.onSucess(url, model);
        if (url.equals("https://fanyi-api.baidu.com/api/trans/vip/translate")) {
            // A null result, or one whose text contains error_code, is dropped and the screen is
            // left as it was.
            if (model.getResult() == null || ("" + model.getResult()).contains("error_code")) {
                return;
            }
            OcrTranslationModel translationModel = fromJson("" + model.getResult(), OcrTranslationModel.class);
            StringBuffer buffer = new StringBuffer();
            if (translationModel != null && translationModel.getTrans_result().size() > 0) {
                for (OcrTranslationModel.TransResultBean trans_result : translationModel.getTrans_result()) {
                    // Each translated dst line gets a newline, mirroring how the OCR lines were
                    // joined.
                    buffer.append(trans_result.getDst() + "\n");
                }
            }
            SpannableString string = new SpannableString("结果" + "\n" + buffer);
            // Index 0 styles the two characters of the 结果 heading.
            setTitleStyle(string, 0);
            tvResult.setText(string);
            resultStr = string.toString();
            // sp_last_trial_num counts translation uses and starts at 3 when unset; e.g. 3 becomes
            // 2, and once it reaches 0 it stays at 0.
            if (SPUtils.getInstance("config").getInt("sp_last_trial_num", 3) > 0) {
                SPUtils.getInstance("config").put("sp_last_trial_num", SPUtils.getInstance("config").getInt("sp_last_trial_num", 3) - 1);
            }
        } else if (YOUDAO_URL.equals(url)) {
            // The result is cast to CharSequence and String here, so this branch expects the raw
            // reply text.
            if (!TextUtils.isEmpty((CharSequence) model.getResult())) {
                SearchQuestionBaseResult baseResult = fromJson((String) model.getResult(), SearchQuestionBaseResult.class);
                if (baseResult == null) {
                    return;
                }
                // Missing data stops the handler with nothing shown.
                SearchQuestionResult result = baseResult.getData();
                if (result == null) {
                    return;
                }
                StringBuffer buffer = new StringBuffer("");
                // The recognised text goes first, followed by one block per question. Each block
                // always has 题目 and the content, then 分析, 答案 and 知识, each only when non-empty.
                buffer.append(result.getText() + "\n");
                if (result != null && result.getQuestions() != null && result.getQuestions().size() > 0) {
                    for (QuestionEntity questionEntity : result.getQuestions()) {
                        buffer.append("题目" + "\n");
                        buffer.append(questionEntity.getContent() + "\n");
                        if (questionEntity.getAnalysis() != null && questionEntity.getAnalysis().length() > 0) {
                            buffer.append("分析" + "\n");
                            buffer.append(questionEntity.getAnalysis() + "\n");
                        }
                        if (questionEntity.getAnswer() != null && questionEntity.getAnswer().length() > 0) {
                            buffer.append("答案" + "\n");
                            buffer.append(questionEntity.getAnswer() + "\n");
                        }
                        if (questionEntity.getKnowledge() != null && questionEntity.getKnowledge().length() > 0) {
                            buffer.append("知识" + "\n");
                            buffer.append(questionEntity.getKnowledge() + "\n");
                        }
                    }
                }
                // Image tags ending in jpg or png are reduced to <img src="..."/> for the
                // rich-text tokenizer; <br> variants become newlines and the listed HTML entities
                // are decoded. This comes before the headings are styled, so the styles stay on
                // the text shown.
                buffer = new StringBuffer(buffer.toString().replaceAll("<img.*src=(\".*jpg\").*>", "<img src=$1/>")
                        .replaceAll("<img.*src=(\".*png\").*>", "<img src=$1/>").replace("<br>", "\n")
                        .replace(" />", "/>").replace("jpg\">", "jpg\"/>").replace("<br/>", "\n").replace("<br />", "\n")
                        .replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&#61;", "=")
                        .replace("&#xff0c;", "，").replace("&#xff1a;", "：").replace("&#xff1b;", "；").replace("&#xff0e;", "。")
                        .replace("&ldquo;", "“").replace("&rdquo;", "”").replace("&nbsp;", " ").replace("&#39;", "'").replace("&rsquo;", "’")
                        .replace("&mdash;", "—").replace("&ndash;", "–"));
                // Spans are set on this SpannableString while positions are searched in buffer;
                // both hold the same text, so the indices match.
                SpannableString string = new SpannableString(buffer);
                int start = 0;
                // Each loop styles every occurrence of a heading followed by a newline. start
                // moves one past each match so the same one is not found again, e.g. matches at 0
                // and 15 give spans 0-2 and 15-17.
                while (buffer.indexOf("题目" + "\n", start) > -1) {
                    setTitleStyle(string, buffer.indexOf("题目" + "\n", start));
                    start = buffer.indexOf("题目" + "\n", start) + 1;
                }
                start = 0;
                while (buffer.indexOf("分析" + "\n", start) > -1) {
                    setTitleStyle(string, buffer.indexOf("分析" + "\n", start));
                    start = buffer.indexOf("分析" + "\n", start) + 1;
                }
                start = 0;
                while (buffer.indexOf("知识" + "\n", start) > -1) {
                    setTitleStyle(string, buffer.indexOf("知识" + "\n", start));
                    start = buffer.indexOf("知识" + "\n", start) + 1;
                }
                start = 0;
                while (buffer.indexOf("答案" + "\n", start) > -1) {
                    setTitleStyle(string, buffer.indexOf("答案" + "\n", start));
                    start = buffer.indexOf("答案" + "\n", start) + 1;
                }
                start = 0;
                // 解析 is styled too, although no heading of that name is appended above, so it can
                // only come from the returned text.
                while (buffer.indexOf("解析" + "\n", start) > -1) {
                    setTitleStyle(string, buffer.indexOf("解析" + "\n", start));
                    start = buffer.indexOf("解析" + "\n", start) + 1;
                }
                LogUtils.e("tvResult.setText(sStr.toString()", string.toString());
                tvResult.setText(string);
                resultStr = string.toString();
                // sp_last_trial_num1 is the question-search counter, kept separate from the
                // translation counter, and follows the same rule of counting down from 3 to 0.
                if (SPUtils.getInstance("config").getInt("sp_last_trial_num1", 3) > 0) {
                    SPUtils.getInstance("config").put("sp_last_trial_num1", SPUtils.getInstance("config").getInt("sp_last_trial_num1", 3) - 1);
                }
            }
        }
    }

    /**
     * Heading size and color, filled in getIntentData; both stay 0 until then.
     */
    private int titleSize = 0;
    private int titleColor = 0;

    /**
     * Styles a two-character heading that starts at i, so i=15 covers 15 up to 17 exclusive.
     */
    private void setTitleStyle(SpannableString string, int i) {
        setTitleStyle(string, i, i + 2);
    }

    /**
     * Both spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not take the
     * heading style. The true flag makes AbsoluteSizeSpan read the size as density-independent
     * pixels.
     */
    private void setTitleStyle(Spannable spannable, int startIndex, int endIndex) {
        spannable.setSpan(
                new AbsoluteSizeSpan(titleSize, true),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(titleColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_copy, R.id.btn_reset})
    public void onClick(View view) {
        // The three ids are told apart here, since the generated binding routes all their clicks
        // to this one method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_copy:
                // resultStr stays empty until a reply is shown, so copying earlier puts empty text
                // on the clipboard.
                copy(resultStr);
                ToastUtils.showShort("复制成功");
                break;
            case R.id.btn_reset:
                // Retake is offered only to a logged-in member, and isTranslation picks which
                // capture flow restarts.
                if (hasLoginMember()) {
                    if (isTranslation) {
                        MyOcrManager.getInstance(this).startGeneralBasicOcr4Translation(OcrResultActivity.this);
                    } else {
                        MyOcrManager.getInstance(this).startGeneralBasicOcr(OcrResultActivity.this);
                    }
                }
                break;
        }
    }

    /**
     * Plain text of the last shown result, headings included, used by the copy button.
     */
    private String resultStr = "";


    /**
     * Puts content on the clipboard under the label "Label", returning false if that throws.
     */
    private boolean copy(String content) { // 文本内容
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored before the request code is checked. Both handled codes lead
        // to initViews, which rebuilds and resends the request for the current mode.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 106) {
            //重新识别
            initViews();
        }
        if (requestCode == 166) {
            // 选择翻译语言后重新识别
            language = data.getIntExtra("language", -1);
            // The new language index is stored first, so the rerun uses it; a returned -1 switches
            // to question search.
            initViews();
        }
    }

    /**
     * 生成签名字符串
     *
     * @param signStr 待签名的字符串
     * @return 签名字符串
     */
    public static String getDigest(String signStr) {
        // Returns the SHA-256 of the UTF-8 bytes as 64 uppercase hex characters, or null for null
        // input or when SHA-256 is unavailable.
        if (signStr == null) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] btInput = signStr.getBytes(Charset.forName("UTF-8"));
        try {
            MessageDigest mdInst = MessageDigest.getInstance("SHA-256");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The unsigned shift is masked to four bits, because the byte is sign-extended
                // first; byte 0xAB (-85) yields 'A' then 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 获取input的摘要，取前10字符 + input长度 + 后10字符
     *
     * @param input
     * @return
     */
    public static String truncate(String input) {
        // Example: a 100-character input gives its first 10 characters, then "100", then its last
        // 10, for 23 characters in all. Inputs of 20 characters or fewer are returned unchanged.
        if (input == null) {
            return null;
        }
        int len = input.length();
        if (len <= 20) {
            return input;
        }
        return input.substring(0, 10) + len + input.substring(len - 10, len);
    }
}
