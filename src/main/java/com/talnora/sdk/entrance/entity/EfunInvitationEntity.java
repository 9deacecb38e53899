/*
 * Carries the parameters for social invite flows: sending invites, fetching friend lists page by
 * page, and the share fields (image, sender, receiver, role and server) used with them. Two
 * private constructors feed it. The static factories call the positional one, passing empty
 * strings and zeros for whatever their flow does not use. InvitationBuilder instead copies every
 * one of its fields through setters. The 100, 100 and 40 field defaults never survive either path,
 * because both constructors assign those fields.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunInviteCallBack;
import com.talnora.sdk.entrance.constant.EfunInvitationType;
import com.talnora.sdk.entrance.constant.EfunInviteFilterType;

import java.util.List;

public final class EfunInvitationEntity extends EfunSocialBaseEntity {
    
    private static final long serialVersionUID = 1L;
    /**
     * Selects which invite flow the entity is for; each factory and the public builder constructor
     * take it as their first argument.
     */
    private EfunInvitationType invitationType;
    // 邀请消息
    private String inviteMessage;
    // 邀请参数-模版id
    private String inviteTemplateId;
    // 邀请参数-标题
    private String inviteTitle;
    // 邀请参数-宽
    private int iconWidth = 100;
    // 邀请参数-高
    private int iconHeight = 100;
    // 查询参数-查询数量
    private int limit = 40;
    // 查询参数-下一页
    private String pageUrl;
    // 查询参数-查询列表的ids
    private List<String> friendsIds;
    // 回调函数
    private EfunInviteCallBack efunInviteCallBack;
    /**
     * The positional constructor does not set this, so factory-made entities keep null here until
     * setEfunInviteFilterType is called.
     */
    private EfunInviteFilterType efunInviteFilterType;
    
    private EfunInvitationEntity(EfunInvitationType invitationType, String userId, String serverCode, String roleId, String roleName, String roleLevel, String inviteTitle, String inviteMessage,
        int iconWidth, int iconHeight, int limit, String pageUrl, List<String> friendsIds, EfunInviteCallBack efunInviteCallBack) {
        // Identity values go to the parent constructor. The factories pass empty strings here,
        // except getSdkInviteEntity, which forwards the caller's values.
        super(userId, serverCode, roleId, roleName, roleLevel);
        this.invitationType = invitationType;
        this.inviteMessage = inviteMessage;
        // These assignments replace the field defaults, so a factory's 0 really is 0. For example,
        // getFriendsEntity yields icons of 0 by 0, not 100 by 100.
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.limit = limit;
        this.pageUrl = pageUrl;
        this.inviteTitle = inviteTitle;
        this.friendsIds = friendsIds;
        // inviteTemplateId is not a parameter, so it stays null for factory-made entities.
        this.efunInviteCallBack = efunInviteCallBack;
    }
    
    private EfunInvitationEntity(InvitationBuilder builder) {
        // The image URL is the argument to the one-argument parent constructor, and it is set
        // again through its setter just below.
        super(builder.imageUrl);
        // 分享
        this.setImageUrl(builder.imageUrl);
        this.setUserId(builder.userId);
        this.setImageHeight(builder.imageHeight);
        this.setServerCode(builder.serverCode);
        this.setLanguage(builder.language);
        this.setImageWidth(builder.imageWidth);
        this.setSenderName(builder.senderName);
        this.setServerName(builder.serverName);
        this.setSenderScore(builder.senderScore);
        this.setRoleId(builder.roleId);
        this.setSenderServerCode(builder.senderServerCode);
        this.setRoleName(builder.roleName);
        this.setReceiverName(builder.receiverName);
        this.setReceiverScore(builder.receiverScore);
        this.setRoleLevel(builder.roleLevel);
        this.setInvitationType(builder.invitationType);
        this.setReceiverServerCode(builder.receiverServerCode);
        // 邀请
        this.setInviteTemplateId(builder.inviteTemplateId);
        this.setInviteTitle(builder.inviteTitle);
        this.setInviteMessage(builder.inviteMessage);
        this.setEfunInviteCallBack(builder.efunInviteCallBack);
        // Builder ints start at Java's default of 0, not at this class's 100, 100 and 40, so unset
        // icon sizes and an unset limit become 0.
        this.setIconWidth(builder.iconWidth);
        this.setIconHeight(builder.iconHeight);
        // 查询好友
        this.setLimit(builder.limit);
        this.setPageUrl(builder.pageUrl);
        // The builder's list reference is stored, not a copy.
        this.setFriendsIds(builder.friendsIds);
        this.efunInviteFilterType = builder.efunInviteFilterType;
    }
    
    public static EfunInvitationEntity getAuthorizeLoginEntity(EfunInvitationType invitationType, int iconWidth, int iconHeight, EfunInviteCallBack efunInviteCallBack) {
        // For authorization: only the type, icon size and callback are meaningful. The limit is 0,
        // pageUrl is empty and there are no friend ids.
        return new EfunInvitationEntity(invitationType, "", "", "", "", "", "", "", iconWidth, iconHeight, 0, "", null, efunInviteCallBack);
    }
    
    public static EfunInvitationEntity getFriendsEntity(EfunInvitationType invitationType, int limit, String pageUrl, EfunInviteCallBack efunInviteCallBack) {
        // For fetching friends: limit is the number to fetch and pageUrl the next page. Icon sizes
        // are 0.
        return new EfunInvitationEntity(invitationType, "", "", "", "", "", "", "", 0, 0, limit, pageUrl, null, efunInviteCallBack);
    }
    
    public static EfunInvitationEntity getInviteFriendsEntity(EfunInvitationType invitationType, List<String> friendsIds, String inviteTitle, String inviteMessage, EfunInviteCallBack efunInviteCallBack) {
        // For inviting chosen friends: the id list is stored as given, so later changes to the
        // caller's list show through.
        return new EfunInvitationEntity(invitationType, "", "", "", "", "", inviteTitle, inviteMessage, 0, 0, 0, "", friendsIds, efunInviteCallBack);
    }
    
    public static EfunInvitationEntity getSdkInviteEntity(EfunInvitationType invitationType, String userId, String serverCode, String roleId, String roleName, String roleLevel, String inviteMessage,
        EfunInviteCallBack efunInviteCallBack) {
        // For the SDK's own invite: this is the only factory that forwards real identity values,
        // and it leaves inviteTitle empty.
        return new EfunInvitationEntity(invitationType, userId, serverCode, roleId, roleName, roleLevel, "", inviteMessage, 0, 0, 0, "", null, efunInviteCallBack);
    }
    
    public EfunInviteCallBack getEfunInviteCallBack() {
        return efunInviteCallBack;
    }
    
    public EfunInviteFilterType getEfunInviteFilterType() {
        return efunInviteFilterType;
    }
    
    public List<String> getFriendsIds() {
        // Returns the stored list itself. It is null for entities from the authorization, friends
        // and SDK-invite factories unless set later.
        return friendsIds;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public EfunInvitationType getInvitationType() {
        return invitationType;
    }
    
    public String getInviteMessage() {
        return inviteMessage;
    }
    
    public String getInviteTemplateId() {
        return inviteTemplateId;
    }
    
    public String getInviteTitle() {
        return inviteTitle;
    }
    
    public int getLimit() {
        return limit;
    }
    
    public String getPageUrl() {
        return pageUrl;
    }
    
    public void setEfunInviteCallBack(EfunInviteCallBack efunInviteCallBack) {
        this.efunInviteCallBack = efunInviteCallBack;
    }
    
    public void setEfunInviteFilterType(EfunInviteFilterType efunInviteFilterType) {
        this.efunInviteFilterType = efunInviteFilterType;
    }
    
    public void setFriendsIds(List<String> friendsIds) {
        this.friendsIds = friendsIds;
    }
    
    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }
    
    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }
    
    public void setInvitationType(EfunInvitationType invitationType) {
        this.invitationType = invitationType;
    }
    
    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }
    
    public void setInviteTemplateId(String inviteTemplateId) {
        this.inviteTemplateId = inviteTemplateId;
    }
    
    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }
    
    public void setLimit(int limit) {
        this.limit = limit;
    }
    
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Collects the invite, friend-query and share values before one build call. The public
     * constructor requires the invitation type, because the no-argument one is private. Each
     * setter returns the builder for chaining, and several setters set grouped values at once.
     */
    public static final class InvitationBuilder {
        private EfunInvitationType invitationType;
        private String inviteMessage;
        private String inviteTemplateId;
        private String inviteTitle;
        private int iconWidth;
        private int iconHeight;
        private int limit;
        private String pageUrl;
        private List<String> friendsIds;
        private EfunInviteCallBack efunInviteCallBack;
        private EfunInviteFilterType efunInviteFilterType;
        
        private String imageUrl;
        private String userId;
        private String serverCode;
        private String language;
        private String senderName;
        private String senderScore;
        private String senderServerCode;
        private String receiverName;
        private String receiverScore;
        private String receiverServerCode;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverName;
        /**
         * Image sizes are strings here, unlike the int icon sizes, and are handed to the entity's
         * inherited setters as strings.
         */
        private String imageWidth;
        private String imageHeight;
        
        private InvitationBuilder() {
        }

        public InvitationBuilder(EfunInvitationType invitationType) {
            this.invitationType = invitationType;
        }
        
        /**
         * Each call creates a new entity from the current values, so one builder can produce
         * several entities that share the same friend id list.
         */
        public EfunInvitationEntity build() {
            return new EfunInvitationEntity(this);
        }
        
        public InvitationBuilder setEfunInviteCallBack(EfunInviteCallBack efunInviteCallBack) {
            this.efunInviteCallBack = efunInviteCallBack;
            return this;
        }
        
        public InvitationBuilder setEfunInviteFilterType(EfunInviteFilterType efunInviteFilterType) {
            this.efunInviteFilterType = efunInviteFilterType;
            return this;
        }
        
        public InvitationBuilder setFriendsIds(List<String> friendsIds) {
            this.friendsIds = friendsIds;
            return this;
        }
        
        public InvitationBuilder setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
            return this;
        }
        
        public InvitationBuilder setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
            return this;
        }
        
        public InvitationBuilder setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }
        
        public InvitationBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
        
        public InvitationBuilder setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }
        
        public InvitationBuilder setInvitationType(EfunInvitationType invitationType) {
            this.invitationType = invitationType;
            return this;
        }
        
        /**
         * Title and message are set together, so calling this again replaces both.
         */
        public InvitationBuilder setInviteInfo(String inviteTitle, String inviteMessage) {
            this.inviteTitle = inviteTitle;
            this.inviteMessage = inviteMessage;
            return this;
        }
        
        public InvitationBuilder setInviteTemplateId(String inviteTemplateId) {
            this.inviteTemplateId = inviteTemplateId;
            return this;
        }
        
        public InvitationBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }
        
        public InvitationBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }
        
        public InvitationBuilder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }
        
        /**
         * Name, score and server code are set as one group; a null argument clears that value.
         */
        public InvitationBuilder setReceiverInfo(String name, String score, String serverCode) {
            receiverName = name;
            receiverScore = score;
            receiverServerCode = serverCode;
            return this;
        }

        public InvitationBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }
        
        /**
         * The sender's server code is kept apart from the role's serverCode and the receiver's,
         * and each goes to its own entity setter.
         */
        public InvitationBuilder setSenderInfo(String name, String score, String serverCode) {
            senderName = name;
            senderScore = score;
            senderServerCode = serverCode;
            return this;
        }
        
        /**
         * This serverCode is the one the entity receives through setServerCode; it is unrelated to
         * the sender and receiver codes.
         */
        public InvitationBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }
        
        public InvitationBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
