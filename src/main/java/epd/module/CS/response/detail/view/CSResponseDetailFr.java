/*
 * Shows the reply thread of one customer-service question and lets the player send a further
 * answer with an optional picture. onCreate reads the question id and makes the presenter.
 * onActivityCreated finds the views, binds the adapter to mBeen and asks the presenter for the
 * thread. The presenter then calls back setData, the loading methods and, for a picked image,
 * setImageUrl and putImageToView. imgUrl is shared between the upload callback and the commit
 * button, and clearContentAndPic resets it after a send.
 */
package epd.module.CS.response.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;

import epd.event.util.PlatformEventUtil;
import epd.module.CS.response.detail.CSResponseDetailContract;
import epd.module.CS.response.detail.CSResponseDetailPresenter;
import epd.module.CS.response.detail.adapter.CSResponseDetailAdapter;
import epd.module.CS.response.detail.bean.CSResponseDetailBean;
import epd.module.Common.base.BaseContainFragment;
import epd.utils.CommonUtil;
import epd.utils.language.LanguageUtil;

import java.util.ArrayList;

/**
 * 问题详情: the replies of one customer-service question (argument "tgppid") and the player's
 * answer, with one picture.
 */
public class CSResponseDetailFr extends BaseContainFragment implements CSResponseDetailContract.View {
    /**
     * Request code of the gallery pick; onActivityResult ignores any result that carries another
     * code.
     */
    private static final int REQUEST_PICK_IMAGE = 0x11;
    private CSResponseDetailContract.Presenter mPresenter;
    /**
     * The adapter holds this same list, so setData refills it in place rather than replacing it.
     */
    private ArrayList<CSResponseDetailBean.ResultBean> mBeen = new ArrayList<>();
    private CSResponseDetailAdapter mAdapter;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading, ivPic;
    private EditText etContent;
    private Button btnCommit;
    /**
     * Address of the uploaded picture that is sent with a commit; it is empty while no picture has
     * been uploaded and again after clearContentAndPic.
     */
    private String imgUrl = "";
    private int questionId;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_cs_response_detail");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CSResponseDetailPresenter(getActivity(), this);
        // Falls back to 0 when the fragment was created without arguments; a bundle lacking the
        // key also gives 0 from getInt.
        questionId = getArguments() == null ? 0 : getArguments().getInt("tgppid");
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "rl_loading"));
        ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_loading"));
        ivPic = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_cs_response_detail_pic"));
        etContent = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "et_cs_response_detail_content"));
        btnCommit = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "btn_cs_response_detail_commit"));
        btnCommit.setText(LanguageUtil.getString(getActivity(), "cs_commit"));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CSResponseDetailAdapter(getActivity(), mBeen);
        recyclerView.setAdapter(mAdapter);
        mPresenter.start();
        mPresenter.getQuestionDetail(questionId);
    }

    @Override
    protected void setOnClickEvent() {
        // Both listeners use views found in onActivityCreated, so this must run after those views
        // are set or the calls dereference null.
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that an answer of only spaces counts as empty and is refused with a
                // toast.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    EfunToast.showS(getActivity(), LanguageUtil.getString(getActivity(), "cs_input_content"));
                    return;
                }
                // The sender role is passed as the fixed string "player"; imgUrl is empty when no
                // picture is attached.
                mPresenter.commitQuestion(questionId, "player", content, imgUrl);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an answer without a content uri leaves the
        // picture as it was.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The presenter compresses the picture from its file path.
        Uri uri = data.getData();
        // Starts from the uri's own path so there is still a value when the content resolver
        // returns no cursor or no row.
        String path = uri.getPath();
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The first row's DATA column, the file path MediaStore keeps for the image,
                // replaces that fallback.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // Index 0 because this page has a single picture slot, and setImageUrl and putImageToView
        // ignore the index they get back.
        mPresenter.uploadImage(path, 0);
    }

    @Override
    public void setData(CSResponseDetailBean bean) {
        // Presenter callbacks can arrive after the fragment is leaving or detached, when touching
        // views or the activity would fail, so each view callback here returns early.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mBeen.clear();
        // A null result list shows as an empty thread instead of failing.
        if (bean.getResult() != null) {
            mBeen.addAll(bean.getResult());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setImageUrl(String url, int index) {
        // Only the address is kept here; the thumbnail is shown separately through putImageToView.
        imgUrl = url;
    }

    @Override
    public void putImageToView(String uri, int index) {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        Glide.with(getActivity()).load(uri).into(ivPic);
    }

    @Override
    public void clearContentAndPic() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        etContent.setText("");
        imgUrl = "";
        // Puts back the add-picture drawable so the slot looks empty again.
        ivPic.setImageResource(EfunResourceUtil.findDrawableIdByName(getActivity(), "epd_cs_add_pic"));
    }

    @Override
    public void showLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(CommonUtil.getEfunOrQfunDrawableId(getActivity(), "loading")).asGif().into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showUploadLoading() {
        // Uploads share the same overlay as the detail request.
        showLoading();
    }

    @Override
    public void stopUploadLoading() {
        stopLoading();
    }
}
