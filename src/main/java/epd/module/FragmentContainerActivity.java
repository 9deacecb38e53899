/*
 * Hosts the platform's module pages under one title bar. onCreate wires the back and close icons,
 * registers itself with the shared ImagePicker and, on a fresh start, picks the first page from
 * the intent's module name through createModule. Pages then open deeper pages through the
 * replaceFr overloads or addFrWithFullScreen, each pushed on the back stack under its module id,
 * and style the title bar through the setters. Activity results go to the fragments through super
 * and then to ImagePicker.
 */
package epd.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import epd.base.BaseFragment;
import epd.module.CS.CSContainFr;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Community.CommunityContainFr;
import epd.module.Person.PersonContainFr;
import epd.module.recharge.RechargeContainFr;
import epd.module.video.VideoContainFr;
import epd.sea_v3_sdk.R;
import epd.utils.ImagePicker;
import epd.utils.log.PlatformLogUtil;

/**
 * 平台模块的容器页面：标题栏(返回、标题、关闭)加上模块页面。
 * 打开的模块由 Intent 的 "Intent_Bundle_Data" 中的 "Intent_Module" 指定。
 * 返回键先退回上一级页面，没有上一级时和关闭键一样回到游戏。
 */
public class FragmentContainerActivity extends FragmentActivity {

    private View mTitleView;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mIvClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epd_activity_fragment_container);
        mTitleView = findViewById(R.id.rl_epd_title);
        mTvTitle = (TextView) findViewById(R.id.tv_epd_title);
        mIvBack = (ImageView) findViewById(R.id.iv_epd_back);
        mIvClose = (ImageView) findViewById(R.id.iv_epd_close);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hands this activity to the shared ImagePicker, whose onActivityResult is fed at the end
        // of this class.
        ImagePicker.getInstance().setActivity(this);

        // On a restore the FragmentManager brings back the earlier pages itself; adding the first
        // page again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getBundleExtra("Intent_Bundle_Data");
            String module = bundle == null ? null : bundle.getString("Intent_Module");
            Fragment fragment = createModule(module);
            // A missing bundle, a missing name or an unknown name all give null, and the activity
            // closes after logging it.
            if (fragment == null) {
                PlatformLogUtil.logI("没有这个模块:" + module);
                finish();
                return;
            }
            // The first page is committed without addToBackStack, so back from it leaves the
            // activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_epd_container, fragment).commit();
        }
    }

    /**
     * 模块名对应的首页，参数 moduleId 为其配置菜单id
     */
    private Fragment createModule(String module) {
        Fragment fragment;
        String moduleId;
        if ("Module_Person".equals(module)) {
            fragment = new PersonContainFr();
            moduleId = "1";
        } else if ("Module_Community".equals(module)) {
            fragment = new CommunityContainFr();
            moduleId = "2";
        } else if ("Module_CS".equals(module)) {
            fragment = new CSContainFr();
            moduleId = "3";
        } else if ("Module_Video".equals(module)) {
            fragment = new VideoContainFr();
            moduleId = "4";
        } else if ("Module_Recharge".equals(module)) {
            fragment = new RechargeContainFr();
            moduleId = "__kRechargeIdStr_";
        } else {
            return null;
        }
        // Every created page gets its module id under "moduleId" in its arguments.
        Bundle args = new Bundle();
        args.putString("moduleId", moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 打开配置菜单中的子页面：实例化其类，传入moduleId与Url
     */
    public void replaceFr(BaseModuleInfo info) {
        try {
            // The class must be a Fragment with a public no-argument constructor; otherwise the
            // cast or newInstance throws and the catch below only logs.
            Fragment fragment = (Fragment) Class.forName(info.getModuleClass()).newInstance();
            Bundle args = new Bundle();
            args.putString("moduleId", info.getModuleId());
            // Url may be null when the entry has none set.
            args.putString("Url", info.getUrl());
            fragment.setArguments(args);
            // BaseFragment pages also receive the module id and url through setters, besides the
            // arguments.
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setTypeId(info.getModuleId());
                ((BaseFragment) fragment).setRequestUrl(info.getUrl());
            }
            // The module id doubles as fragment tag and back-stack name.
            replaceFr(fragment, info.getModuleId());
        } catch (Exception e) {
            PlatformLogUtil.logI("打开页面失败:" + info.getModuleClass() + " " + e);
        }
    }

    /**
     * 替换当前页面，返回键可回到上一页
     */
    public void replaceFr(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets this run after the state is saved without throwing, at the
        // cost that such a change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_epd_container, fragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * 盖住整个页面(含标题栏)打开，返回键关闭
     */
    public void addFrWithFullScreen(Fragment fragment, String tag) {
        // add keeps the current page in its container beneath the new one instead of replacing it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_epd_full_screen, fragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    public void setTitleAndColor(String title, int colorRes) {
        mTvTitle.setText(title);
        // colorRes is a colour resource id that is resolved here, not a colour value.
        mTitleView.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setCloseImage(int drawableId) {
        mIvClose.setImageResource(drawableId);
    }

    public void setBackImage(int drawableId) {
        mIvBack.setImageResource(drawableId);
    }

    public ImageView getIvBack() {
        return mIvBack;
    }

    public ImageView getIvClose() {
        return mIvClose;
    }

    public void hideTitleView() {
        mTitleView.setVisibility(View.GONE);
    }

    public void showTitleView() {
        mTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first because it routes results of fragment-started requests, such as the
        // picture pick of the question detail page, back to their fragment.
        ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
