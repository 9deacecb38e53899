/*
 * Lazily created singleton that turns an invitation type into a product: InviteConfig maps the
 * type to a class name, and invoke makes the object.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

/**
 * 邀请功能的工厂类，按实体的邀请类型创建产品类
 */
public class EfunInviteFactory extends BaseFactory {

    private static EfunInviteFactory instance;

    private EfunInviteFactory() {

    }

    public static EfunInviteFactory getInstance() {
        if (instance == null) {
            instance = new EfunInviteFactory();
        }
        return instance;
    }

    /**
     * Each call makes a new product. A result that is not an IEfunInvite, null included, ends in a
     * RuntimeException naming the class.
     */
    public IEfunInvite create(Activity activity, EfunInvitationEntity entity) {
        String className = InviteConfig.getInviteClassName(entity.getInvitationType());
        Object object = invoke(className);
        if (object instanceof IEfunInvite) {
            return (IEfunInvite) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
