/*
 * Maps an invitation type to the fully qualified name of the class that implements it. Only the
 * Facebook and VK types are recognised; a null or any other type is logged or rejected with a
 * RuntimeException, so callers never receive an empty name.
 */
package com.talnora.interfaces.feature.invite;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunInvitationType;

public class InviteConfig {

    private static final String TAG = InviteConfig.class.getSimpleName();

    // 各渠道产品类的全路径名
    private static final String CLASS_NAME_FACEBOOK = "com.talnora.interfaces.feature.invite.impl.EfunInviteFacebook";
    private static final String CLASS_NAME_VK = "com.talnora.interfaces.feature.invite.impl.EfunInviteVK";

    /**
     * 获取InviteType对应的实现类名
     *
     * @return 实现类名
     */
    public static String getInviteClassName(EfunInvitationType efunInvitationType) {

        // A null type is logged with the tag before throwing, and it throws the same message as an
        // unsupported type, so the log line is the only way to tell the two apart.
        if (null == efunInvitationType) {
            EfunLogUtil.logE(TAG + ":InviteType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        // The empty initial value is never returned, because every case that does not assign one
        // of the two names throws instead.
        String className = "";

        switch (efunInvitationType) {
            case EFUN_INVITE_FACEBOOK:
                className = CLASS_NAME_FACEBOOK;
                break;
            case EFUN_INVITE_VK:
                className = CLASS_NAME_VK;
                break;
            default:
                // 存在不支持的邀请！！
                throw new RuntimeException("配置有误！！");
        }

        return className;
    }

}
