/*
 * Lets the user write a new diary post, or edit an existing one, and sends it to the server as a
 * multipart form. The launching Intent supplies product filters, age filters and hashtags, plus
 * the post and its server images in edit mode. handleIntent must run before populateViews, which
 * reads those lists and the post. Images are capped at three: the permission check leads to the
 * Matisse picker, then CropActivity, and the cropped Uris are kept in cropFiles next to their
 * views in layoutImages. A successful submit returns RESULT_OK with the result URL; server images
 * are deleted one by one through a separate API call.
 */
package com.syvorio.bookclublounge.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.imagepicker.Matisse;
import com.syvorio.bookclublounge.imagepicker.MimeType;
import com.syvorio.bookclublounge.imagepicker.engine.GifSizeFilter;
import com.syvorio.bookclublounge.imagepicker.engine.GlideEngine;
import com.syvorio.bookclublounge.rest.BaseResult;
import com.syvorio.bookclublounge.rest.DiaryPostResult;
import com.syvorio.bookclublounge.rest.WritePostInfoModel;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.ui.DeletableImageView;
import com.syvorio.bookclublounge.ui.TagGroup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are injected by ButterKnife in onCreate. The lists below stay aligned by index with the
 * spinner items and the tag views built from them.
 */
public class PostWriteActivity extends AppCompatActivity
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTextLimit)
    TextView tvTextLimit;
    @BindView(R.id.layoutBack)
    LinearLayout layoutBack;

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.spinnerAge)
    MaterialSpinner spinnerAge;
    @BindView(R.id.editContent)
    AppCompatEditText editText;
    @BindView(R.id.btnCamera)
    AppCompatImageButton btnCamera;
    @BindView(R.id.btnWrite)
    Button btnWrite;
    @BindView(R.id.radioPublish)
    RadioGroup publishGroup;
    @BindView(R.id.radioPush)
    RadioGroup pushGroup;
    @BindView(R.id.tagGroup)
    TagGroup tagGroup;
    @BindView(R.id.layoutImages)
    LinearLayout layoutImages;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Filter and hashtag models copied from the Intent extras. They stay empty when an extra is
     * absent, which leaves the matching spinner or tag group empty.
     */
    private ArrayList<WritePostInfoModel.AgeFilter> ageFilters = Lists.newArrayList();
    private ArrayList<WritePostInfoModel.ProdFilter> prodFilters = Lists.newArrayList();
    private ArrayList<WritePostInfoModel.HashTagInfo> hashTagInfos = Lists.newArrayList();
    /**
     * Set only in edit mode; populateViews and postWrite read its fields only when isEditMode is
     * true.
     */
    private WritePostInfoModel.PostWriteData postWriteData;
    /**
     * Images already stored on the server for the edited post. An entry is removed only after the
     * server confirms its deletion.
     */
    private ArrayList<WritePostInfoModel.PostImageData> postImageData = Lists.newArrayList();

    /**
     * Display names built in the same order as hashTagInfos, prodFilters and ageFilters, so
     * position i in one list is position i in the other. Spinner indexes and tag removals rely on
     * this.
     */
    private ArrayList<String> tags = Lists.newArrayList();
    private ArrayList<String> prods = Lists.newArrayList();
    private ArrayList<String> ages = Lists.newArrayList();
    /**
     * Local Uris of cropped images that are not yet uploaded. postWrite sends each one as a
     * diaryFile part.
     */
    private ArrayList<Uri> cropFiles = Lists.newArrayList();

    private boolean isEditMode = false;

    private LoadingBar mLoadingBar;
    private AppPreference appPref;

    /**
     * Request codes that let onActivityResult tell the picker result from the crop result.
     */
    private static final int REQ_IMAGE_GALLERY = 20000;
    private static final int REQ_CROP = 20001;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_write);

        // Binding must come before handleIntent, because in edit mode handleIntent already writes
        // to tvTitle.
        ButterKnife.bind(this);

        handleIntent();
        populateViews();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A missing flag means a new post.
        isEditMode = intent.getBooleanExtra("extra_write_post_modify", false);
        if(intent.hasExtra("extra_write_post_info_age"))
            ageFilters.addAll(intent.getParcelableArrayListExtra("extra_write_post_info_age"));

        if(intent.hasExtra("extra_write_post_info_prod"))
            prodFilters.addAll(intent.getParcelableArrayListExtra("extra_write_post_info_prod"));

        if(intent.hasExtra("extra_write_post_info_hash_tag"))
            hashTagInfos.addAll(intent.getParcelableArrayListExtra("extra_write_post_info_hash_tag"));

        // Names are appended in list order, so tags.get(i) always belongs to hashTagInfos.get(i).
        for(WritePostInfoModel.HashTagInfo info : hashTagInfos)
            tags.add(info.tagName);

        for(WritePostInfoModel.ProdFilter prod : prodFilters)
            prods.add(prod.filterName);

        for(WritePostInfoModel.AgeFilter age : ageFilters)
            ages.add(age.filterName);


        // The post and its images are read only in edit mode; in a new post postImageData stays
        // empty.
        if(isEditMode) {
            if(intent.hasExtra("extra_write_post_data"))
                postWriteData = intent.getParcelableExtra("extra_write_post_data");

            if(intent.hasExtra("extra_write_post_image"))
                postImageData.addAll(intent.getParcelableArrayListExtra("extra_write_post_image"));

            tvTitle.setText("글 수정");
        }
    }

    private void populateViews() {
        layoutBack.setOnClickListener(v -> onBackPressed());

        mLoadingBar = new LoadingBar(this);
        appPref = App.get().getAppPref();

        // The spinner shows prods, so its selected index can be used directly on prodFilters in
        // postWrite.
        spinner.setItems(prods);
        spinner.setArrowColor(getResources().getColor(R.color.color_toolbar_select));
        spinner.setBackground(getResources().getDrawable(R.drawable.bg_white_gray_boarder_line));
        spinner.setPadding(50, 10, 10, 10);

        spinnerAge.setItems(ages);
        spinnerAge.setArrowColor(getResources().getColor(R.color.color_toolbar_select));
        spinnerAge.setPadding(50, 10, 10, 10);

        tagGroup.setTags(tags);

        // Shows the starting length, which is 0 here because any edit-mode text is set later.
        tvTextLimit.setText(getString(R.string.textLimitSize, editText.getText().toString().length()));
        editText.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was before each change, so that onTextChanged can put it back.
            String str = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                str = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that makes the text longer than 500 characters is undone by restoring
                // the earlier text, with the cursor placed where the change began. Otherwise the
                // counter is updated. Because setText fires this watcher again, the restored text
                // also goes through this check.
                if(s.length() > 500){
                    editText.setText(str);
                    editText.setSelection(start);
                }else{
                    tvTextLimit.setText(getString(R.string.textLimitSize, s.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        btnCamera.setOnClickListener(v -> checkPermission());

        btnWrite.setOnClickListener(v -> postWrite());


        // Edit mode fills every control from postWriteData. The spinner positions come from
        // matching its prodCode and age against the filter codes.
        if(isEditMode) {
            btnWrite.setText("수정하기");

            int prodPos = findSelectionProduct(postWriteData.prodCode);
            int agePos = findSelectionAge(postWriteData.age);

            spinner.setSelectedIndex(prodPos);
            spinnerAge.setSelectedIndex(agePos);

            editText.setText(postWriteData.contents);

            // Only the value "Y" selects Public or Push On; any other value selects Private or
            // Push Off.
            int checkPublicId = postWriteData.viewYn.equals("Y") ? R.id.checkPublic : R.id.checkPrivate;
            int checkNoticeId = postWriteData.noticeYn.equals("Y") ? R.id.checkPushOn : R.id.checkPushOff;

            publishGroup.check(checkPublicId);
            pushGroup.check(checkNoticeId);

            // Server images are marked as not cropped and carry their photoSeq.
            // imageDeleteListener uses that seq to find the entry in postImageData and to tell the
            // server which photo to delete.
            for(int i=0; i < postImageData.size(); i++)
            {
                WritePostInfoModel.PostImageData data = postImageData.get(i);

                DeletableImageView imageView = new DeletableImageView(this);
                imageView.setCropFile(false);
                imageView.setImageSeq(data.photoSeq);
                imageView.setImage(data.imgFileUrl);
                imageView.setOnClickListener(imageDeleteListener);
                layoutImages.addView(imageView);
            }
        }


        // When a tag is tapped and the deletion is confirmed, its view is removed along with the
        // same index from tags and hashTagInfos, so the two lists stay aligned. If two tags have
        // the same name, the position is that of the first match.
        tagGroup.listener = (tag, v) -> {
            showMessage("해쉬태그를 삭제하시겠습니까?", "삭제", "취소", new DefaultDialog.ButtonCallback()
            {
                @Override
                public void onPositive(DefaultDialog dialog)
                {
                    dialog.dismiss();
                    tagGroup.removeView(v);
                    int pos = findTagPosition(tag);
                    tags.remove(pos);
                    hashTagInfos.remove(pos);
                }
                @Override
                public void onNegative(DefaultDialog dialog)
                {
                    dialog.dismiss();
                }
            });
        };

        // The cancel button and the toolbar back area both go through the same exit confirmation
        // as the system back key.
        btnCancel.setOnClickListener(v -> onBackPressed());
    }

    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Below Android 13 (TIRAMISU) the storage write permission is requested; from Android 13
        // on, READ_MEDIA_IMAGES is requested instead.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};

        rxPermissions.request(permissions).subscribe(new Observer<Boolean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
            }
            @Override
            public void onNext(Boolean granted)
            {
                // A grant opens the picker. A denial only shows an explanation dialog; nothing is
                // asked again until the camera button is tapped again.
                if(granted) {
                    callGallery();
                }else{
                    new DefaultDialog.Builder(PostWriteActivity.this)
                        .setTitle(getString(R.string.msg_title_alert))
                        .setMessage("사진을 저장하고 등록 할 경우 사진, 미디어 파일에 접근 권한이 필요합니다. " +
                                "권한을 허용하지 않으면 서비스 이용이 불가능합니다.")
                        .setRightButton(getString(R.string.title_btn_ok))
                        .callback(new DefaultDialog.ButtonCallback()
                        {
                            @Override
                            public void onPositive(DefaultDialog dialog)
                            {
                                dialog.dismiss();
                            }
                        }).show();
                }
            }
            @Override
            public void onError(Throwable e)
            {
            }
            @Override
            public void onComplete()
            {
            }
        });
    }

    /**
     * Opens the picker with whatever is left of the three-image limit, or shows a toast when none
     * is left.
     */
    private void callGallery() {
        int cropSize = cropFiles.size();
        int imgSize = postImageData.size();

        // 0장일때는 바로 3장
        if(isEditMode) {
            // With no server images and no crops, the full three can be chosen.
            if(cropSize == 0 && imgSize == 0) {
                callGallery(3);
            }else{
                // max + min is just the number of new crops plus existing server images, and the
                // picker allows what is left of 3: with 1 server image and 1 crop, 1 more.
                int maxV = Math.max(cropSize, imgSize);
                int minV = Math.min(cropSize, imgSize);
                int total = maxV + minV;
                if(total >= 3)  {
                    Toast.makeText(this, "최대 3장의 이미지만 등록가능합니다.", Toast.LENGTH_SHORT).show();
                }else {
                    int size = total;
                    if(size < 3) {
                        callGallery(3 - size);
                    }else {
                        Toast.makeText(this, "최대 3장의 이미지만 등록가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else {
            // In a new post only cropped files count. For example, 2 crops give a picker limit of
            // 1, and 3 crops give the toast instead.
            if(cropSize < 3)
                callGallery(3 - cropSize);
            else
                Toast.makeText(this, "최대 3장의 이미지만 등록가능합니다.", Toast.LENGTH_SHORT).show();
        }
    }

    private void callGallery(int selectMaxSize) {
        // Image-only picker with numbered selection and the given maximum count. Its paths come
        // back to onActivityResult under REQ_IMAGE_GALLERY.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .maxSelectable(selectMaxSize)
                .imageEngine(new GlideEngine())
                .forResult(REQ_IMAGE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked file paths are not used directly; they are passed to CropActivity, and only its
        // cropped output is kept.
        if(requestCode == REQ_IMAGE_GALLERY && resultCode == RESULT_OK) {
            ArrayList<String> images = (ArrayList<String>) Matisse.obtainPathResult(data);

            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("SELECTION_IMAGES", images);
            startActivityForResult(intent, REQ_CROP);

        }else if(requestCode == REQ_CROP && resultCode == RESULT_OK) {
            // A crop result without data or without CROP_FILES adds nothing.
            if(data != null && data.hasExtra("CROP_FILES")) {
                ArrayList<Uri> cropFile = data.getParcelableArrayListExtra("CROP_FILES");
                // Each Uri goes into cropFiles and into a view marked as a crop file. Deleting one
                // later only has to remove it from both places, with no server call.
                for(int i=0; i < cropFile.size(); i++)
                {
                    Uri f = cropFile.get(i);
                    cropFiles.add(f);

                    DeletableImageView imageView = new DeletableImageView(this);
                    imageView.setCropFile(true);
                    imageView.setImage(f);
                    layoutImages.addView(imageView);
                    imageView.setOnClickListener(imageDeleteListener);
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back never closes the screen directly; it only opens the confirmation dialog.
        showExitDlg();
    }

    private void showExitDlg() {
        // The question is the same dialog in both modes; only the wording changes between editing
        // and writing.
        String exitMsg = isEditMode ? "글 수정을 취소하시겠습니까?" :  "글쓰기를 취소하시겠습니까?";
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage("작성중인 내용은 저장되지 않습니다. " + exitMsg)
                .setLeftButton(getString(R.string.title_btn_cancel))
                .setRightButton(getString(R.string.title_btn_ok))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback()
                {
                    @Override
                    public void onPositive(DefaultDialog dialog)
                    {
                        // Closing with RESULT_CANCELED tells the caller that nothing was saved.
                        dialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    @Override
                    public void onNegative(DefaultDialog dialog)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void postWrite() {
        // The checks run in a fixed order: product chosen, text not empty, then at least one
        // image. Only the first failing check shows its toast.
        if(spinner.getSelectedIndex() < 0) {
            showToast("제품 종류를 선택해 주세요.");
            return;
        }

        if(TextUtils.isEmpty(editText.getText().toString())) {
            showToast("내용을 입력해주세요.");
            return;
        }

        if(!isEditMode) {
            if(cropFiles.size() < 1) {
                showToast("최소 1장 이상의 이미지가 등록되어야 합니다.");
                return;
            }
        }else {
            // In edit mode, an existing server image is enough; a new post needs at least one new
            // crop.
            if(postImageData.size() < 1 && cropFiles.size() < 1) {
                showToast("최소 1장 이상의 이미지가 등록되어야 합니다.");
                return;
            }
        }

        // Radio button ids are turned into the "Y"/"N" flags the form sends; if no button is
        // checked the flag is "N".
        String viewYn = publishGroup.getCheckedRadioButtonId() == R.id.checkPublic ? "Y" : "N";
        String noticeYn = pushGroup.getCheckedRadioButtonId() == R.id.checkPushOn ? "Y" : "N";

        // The age spinner was filled from ageFilters in order, so its index selects the matching
        // filter and its code.
        int ageIndex = spinnerAge.getSelectedIndex();
        String age = ageFilters.get(ageIndex).filterCode;

        // One product index gives both the eventSeq and the product code (filterCode) from the
        // same filter entry.
        int itemIndex = spinner.getSelectedIndex();
        String eventSeq = prodFilters.get(itemIndex).eventSeq;
        String prodSeq = prodFilters.get(itemIndex).filterCode;

        // Hashtag codes are joined with commas. For example, codes A and B build "A,B," and the
        // trim below gives "A,B"; with no tags the value is an empty string.
        StringBuilder builder = new StringBuilder();
        for(WritePostInfoModel.HashTagInfo tag : hashTagInfos) {
            builder.append(tag.tagCode).append(",");
        }
        String temp = builder.toString();
        // drop the trailing comma
        String tagCodes = temp.isEmpty() ? "" : temp.substring(0, temp.length() - 1);

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);

        // The post id is sent only in edit mode, taken from the post the Intent supplied.
        if(isEditMode)
            multipartBuilder.addFormDataPart("diarySeq", postWriteData.diarySeq);
        
        multipartBuilder.addFormDataPart("eventSeq", eventSeq);
        multipartBuilder.addFormDataPart("userSeq", appPref.getUserSeq());
        multipartBuilder.addFormDataPart("userName", appPref.getUserName());
        multipartBuilder.addFormDataPart("prodCode", prodSeq);
        multipartBuilder.addFormDataPart("contents", editText.getText().toString());
        multipartBuilder.addFormDataPart("viewYn", viewYn);
        multipartBuilder.addFormDataPart("noticeYn", noticeYn);

        multipartBuilder.addFormDataPart("age", age);
        multipartBuilder.addFormDataPart("tagCodes", tagCodes);

        // Only newly cropped images are uploaded; images already on the server are not sent again.
        // Each Uri path is opened as a File and sent under its own file name.
        for(Uri cropFile : cropFiles) {
            File file = new File(cropFile.getPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multipartBuilder.addFormDataPart("diaryFile", file.getName(), fileBody);
        }

        MultipartBody requestBody = multipartBuilder.build();
        // The loading bar is shown before the request and dismissed in both callbacks.
        mLoadingBar.show();
        Logger.d(requestBody.toString());
        App.get().getApi().postWrite(requestBody).enqueue(new Callback<DiaryPostResult>()
        {
            @Override
            public void onResponse(Call<DiaryPostResult> call, Response<DiaryPostResult> response)
            {
                // Retrofit gives a null body when the response is not successful, so a null result
                // counts as failure here.
                DiaryPostResult result =  response.body();
                mLoadingBar.dismiss();
                if(result != null && result.result) {
                    showToast("등록이 완료되었습니다.");
                    Intent intent = new Intent();
                    // On success the server's url goes back to the caller under the key URL.
                    intent.putExtra("URL", result.url);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    // Both a rejected request and a network failure lead to the same dialog, which
                    // offers a retry.
                    showError(getString(R.string.msg_error_server));
                }
            }
            @Override
            public void onFailure(Call<DiaryPostResult> call, Throwable t)
            {
                Logger.d(t.getMessage());
                mLoadingBar.dismiss();
                showError(getString(R.string.msg_error_server));
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showError(String msg) {
        // A response can arrive after the screen has started closing; then no dialog is shown.
        if(isFinishing())
            return;

        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(msg)
                .setRightButton(getString(R.string.title_btn_ok))
                .setLeftButton(getString(R.string.title_btn_retry))
                .callback(new DefaultDialog.ButtonCallback()
                {
                    @Override
                    public void onPositive(DefaultDialog dialog)
                    {
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegative(DefaultDialog dialog)
                    {
                        dialog.dismiss();
                        // Retry runs postWrite again, which checks and sends the form as it is at
                        // that moment.
                        postWrite();
                    }
                }).show();
    }

    /**
     * Dialog with a single button, used for image deletion errors; unlike showError it offers no
     * retry.
     */
    private void showServerError(String msg) {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(msg)
                .setLeftButton(getString(R.string.title_btn_ok))
                .callback(new DefaultDialog.ButtonCallback()
                {
                    @Override
                    public void onPositive(DefaultDialog dialog)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Confirmation dialog with the given labels; the caller's callback handles both buttons.
     */
    private void showMessage(String msg, String right, String left, DefaultDialog.ButtonCallback callback) {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(msg)
                .setRightButton(right)
                .setLeftButton(left)
                .callback(callback)
                .show();
    }

    /**
     * Uses Guava Iterables.find to get the first product filter whose filterCode equals the
     * argument, then returns that filter's position for the spinner.
     */
    public int findSelectionProduct(String prodSeq) {
        WritePostInfoModel.ProdFilter temp = Iterables.find(prodFilters, new Predicate<WritePostInfoModel.ProdFilter>()
        {
            @Override
            public boolean apply(WritePostInfoModel.ProdFilter prodFilter)
            {
                return prodSeq.equals(prodFilter.filterCode);
            }
        });
        if(temp != null) {
            return prodFilters.indexOf(temp);
        }
        return -1;
    }


    /**
     * Same lookup over ageFilters: the argument is compared with each age filterCode, and the
     * position feeds spinnerAge.
     */
    public int findSelectionAge(String prodSeq) {
        WritePostInfoModel.AgeFilter temp = Iterables.find(ageFilters, new Predicate<WritePostInfoModel.AgeFilter>()
        {
            @Override
            public boolean apply(WritePostInfoModel.AgeFilter ageFilters)
            {
                return prodSeq.equals(ageFilters.filterCode);
            }
        });
        if(temp != null) {
            return ageFilters.indexOf(temp);
        }
        return -1;
    }

    /**
     * First position of a tag name in tags, or -1 when the name is not there.
     */
    public int findTagPosition(String tag) {
        return tags.indexOf(tag);
    }

    /**
     * Finds the server image with the given photoSeq and returns its position in postImageData.
     */
    public int findUrlPosition(String photoSeq) {
        WritePostInfoModel.PostImageData temp = Iterables.find(postImageData, new Predicate<WritePostInfoModel.PostImageData>()
        {
            @Override
            public boolean apply(WritePostInfoModel.PostImageData prodUrl)
            {
                return photoSeq.equals(prodUrl.photoSeq);
            }
        });
        return postImageData.indexOf(temp);
    }

    private void deleteServerImage(String json, View v, int pos) {
        // The JSON text holding photoSeq and diarySeq is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        App.get().getApi().deleteImage(body).enqueue(new Callback<BaseResult>()
        {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response)
            {
                BaseResult result = response.body();

                // The list entry and the view are removed only after the server reports success.
                // The position is looked up again from the view's seq when the response arrives.
                if(result != null && result.result) {
                    postImageData.remove(findUrlPosition(((DeletableImageView) v).getImageSeq()));
                    layoutImages.removeView(v);
                }else
                    showServerError(getString(R.string.msg_error_server));
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t)
            {
                showServerError(getString(R.string.msg_error_server));
            }
        });
    }


    /**
     * One listener is shared by every image view. As an instance field it is created before
     * onCreate runs, so populateViews and onActivityResult can attach it.
     */
    private View.OnClickListener imageDeleteListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showMessage("삭제된 이미지는 복구가 불가능합니다. 이미지를 삭제하시겠습니까?",
                    "삭제",
                    "취소",
                    new DefaultDialog.ButtonCallback()
                    {
                        @Override
                        public void onPositive(DefaultDialog dialog)
                        {
                            dialog.dismiss();

                            DeletableImageView imageView = (DeletableImageView) v;
                            // A cropped image exists only on the device, so it is dropped from
                            // cropFiles and from the layout right away.
                            if(imageView.isCropFile()) {
                                cropFiles.remove(imageView.getContentUri());
                                layoutImages.removeView(v);
                            }else {
                                // A server image is found by the seq stored on its view; its
                                // photoSeq and diarySeq form the delete request, and the view
                                // stays until the server answers.
                                int pos = findUrlPosition(imageView.getImageSeq());
                                JSONObject object = new JSONObject();
                                try
                                {
                                    object.put("photoSeq", postImageData.get(pos).photoSeq);
                                    object.put("diarySeq", postImageData.get(pos).diarySeq);
                                    deleteServerImage(object.toString(), v, pos);
                                }
                                catch (JSONException e)
                                {
                                    // Building the JSON can throw JSONException; that case shows
                                    // the same server error dialog instead of sending a request.
                                    showServerError(getString(R.string.msg_error_server));
                                }
                            }
                        }

                        @Override
                        public void onNegative(DefaultDialog dialog)
                        {
                            dialog.dismiss();
                        }
                    });
        }
    };
}
