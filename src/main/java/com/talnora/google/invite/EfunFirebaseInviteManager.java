/*
 * Sends app invitations and reads the invite link an app was opened with, through one shared
 * instance. invite turns an EfunFirebaseInviteBean into the platform invite screen, adding a
 * dynamic link that carries the inviter's ids. onActivityResult logs what that screen returned,
 * and onCreate resolves a pending dynamic link from the launch intent and extracts the invite
 * value. The Activity must forward its result to onActivityResult for the outcome to be logged.
 */
package com.talnora.google.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.tools.EfunLogUtil;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * 邀请管理类
 */
public class EfunFirebaseInviteManager {
	
	/**
	 * Request code for the invite screen started in invite.
	 */
	private static final int requestCode = 2013097;
	/**
	 * 邀请链接中传递的字段
	 */
	private final String Invite_Key = "invite";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static EfunFirebaseInviteManager manager = new EfunFirebaseInviteManager();
	
	public static EfunFirebaseInviteManager getInstance(){
		return manager;
	}
	
	
	public void invite(Activity activity,EfunFirebaseInviteBean inviteBean){
		// The title goes to the builder constructor and the message is set unconditionally; image
		// and button text are added only when non-null.
		AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(inviteBean.getInviteTitle());
		builder.setMessage(inviteBean.getInviteMessage());
		if(inviteBean.getImageUri() != null){
			builder.setCustomImage(inviteBean.getImageUri());
		}
		if(inviteBean.getDownloadText() != null){
			builder.setCallToActionText(inviteBean.getDownloadText());
		}
		// Without both a user id and a link prefix no dynamic link is built, and the invitation
		// goes out with no deep link.
		if(inviteBean.getUserId() != null && inviteBean.getDeepLinkUrl() != null){
			DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
			String space = inviteBean.getOfficialUrl();
			StringBuilder sb = new StringBuilder();
			sb.append(Invite_Key).append("=").append(inviteBean.getUserId()).append(".")
			.append(inviteBean.getServerCode()).append(".").append(inviteBean.getRoleId());
			// With officialUrl X the link is X?invite=u1.s2.r3, and X? gives the same result with
			// no doubled question mark; a null or empty X leaves only invite=u1.s2.r3.
			if(space == null || space.equals("")){
				dynamicLinkBuilder.setLink(Uri.parse(sb.toString()));
			}else{
				if(space.endsWith("?")){
					dynamicLinkBuilder.setLink(Uri.parse(space + sb.toString()));
				}else{
					dynamicLinkBuilder.setLink(Uri.parse(space + "?" + sb.toString()));
				}
			}
			dynamicLinkBuilder.setDomainUriPrefix(inviteBean.getDeepLinkUrl());
			// Set application parameters.
			dynamicLinkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
	          // Set parameters
			if(inviteBean.getIosClientId() != null){
				// iOS parameters are gated on the client id but built from the bundle id.
				dynamicLinkBuilder.setIosParameters(new DynamicLink.IosParameters.Builder(inviteBean.getIosBundleId()).build());
			}
			DynamicLink dynamicLink = dynamicLinkBuilder.buildDynamicLink();
			// Build the dynamic link
			Uri dynamicLinkUri = dynamicLink.getUri();
			builder.setDeepLink(dynamicLinkUri);
			EfunLogUtil.logI("firebase deepLink:" + dynamicLinkUri.toString());
		}
		if(inviteBean.getIosClientId() != null){
			// 1: iOS 平台
			builder.setOtherPlatformsTargetApplication(1, inviteBean.getIosClientId());
		}
		Intent intent = builder.build();
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * The requestCode argument is not compared, so whatever resultCode the caller forwards is
	 * logged as this invite's outcome.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
		if (resultCode == Activity.RESULT_OK) {
	        // Get the invitation Ids using the helper method and loop over the array to log each one.
	        String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
	        for (String id : ids) {
	        	EfunLogUtil.logI("firebase邀请id:" + id);
	        }
	    }else{
	    	EfunLogUtil.logE("firebase邀请失败，resultCode:" + resultCode);
	    }
	}
	
	/**
	 * 读取启动时收到的邀请动态链接
	 * 
	 * @method onCreate
	 */
    public void onCreate(Activity activity,Intent intent,final EfunFirebaseInviteCallback callback) {
        // Listeners are bound to the activity, so they are dropped when it stops; a null result
        // means the intent held no dynamic link.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                @Override
                public void onSuccess(PendingDynamicLinkData data) {
                    if (data == null) {
                    	EfunLogUtil.logI("firebase邀请未发现数据");
                        return;
                    }
                    // The callback reports success as soon as link data exists, before the invite
                    // value is parsed.
                    if(callback != null){
                    	callback.inviteSuccess("success");
                    }
                    // Get the deep link
                    Uri deepLink = data.getLink();
                    deepLink.getQueryParameter("link");
                    String message = deepLink.getQueryParameter("link");
                    String user;
                    // The link parameter holds either a full URL, whose invite query parameter is
                    // read, or bare text such as invite=u1.s2.r3, which after removing spaces and
                    // the key prefix yields u1.s2.r3.
                    if(message.startsWith("http://") || message.startsWith("https://")){
                        user = Uri.parse(message).getQueryParameter(Invite_Key);
                    }else{
                        user = message.replace(" ", "");
                        user = user.replace(Invite_Key + "=", "");
                    }
                    EfunLogUtil.logI("firebase邀请deepLink:" + deepLink.toString());
                    EfunLogUtil.logI("firebase邀请deepLink获得数据:" + message);
                    EfunLogUtil.logI("firebase邀请deepLink获得用户:" + user);
                    FirebaseAppInvite invite = FirebaseAppInvite.getInvitation(data);
                    if (invite != null) {
                        invite.getInvitationId();
                    }
                }
            })
            .addOnFailureListener(activity, new OnFailureListener() {
                // Failures are only logged, and the callback is not called.
                @Override
                public void onFailure(Exception e) {
                	EfunLogUtil.logI("firebase发现异常:" + e.getMessage());
                }
            });
    }
}
