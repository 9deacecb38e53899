/*
 * Runs the login-time push setup: createLoginBean and createLoginRoleBean build request entities
 * whose success callbacks hold the follow-up work, and initLogin and initGuild send those entities
 * as LOGIN_INIT and GUILD_INIT requests. On a login reply, readLoginResult applies the notice
 * switch, registers the returned topics and uploads the local token unless the server already
 * lists it. On a role reply, readLoginRoleResult logs in to guild push with the returned guild, or
 * logs out of it when no guild id comes back. Call the create method first and pass its entity to
 * the matching init method, since the callback is what brings the reply back here.
 */
package com.talnora.google.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.google.EfunFirebaseMessagingService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.userpush.EfunUserpushEntity;
import com.talnora.google.userpush.EfunUserpushImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public class EfunInitImpl extends EfunFirebaseTemplate {

	/**
	 * These three template hooks do nothing here; the work for this class runs through the
	 * callbacks built by createLoginBean and createLoginRoleBean.
	 */
	@Override
	public void loginIn(final Context context, EfunFirebaseBean efunBaseBean) {

	}

	@Override
	public void loginOut(final Context context, EfunFirebaseBean efunBaseBean) {

	}

	@Override
	public void changeLanguage(final Context context, EfunFirebaseBean efunBaseBean) {

	}

	/**
	 * 创建登录拉取条件的bean
	 * 
	 * @param userId   用户id
	 * @param storeKey 渠道值
	 * @return
	 *
	 * @method createLoginBean
	 */
	public EfunLoginInitEntity createLoginBean(final Context context, final String userId, final String storeKey) {
		// The callback captures context, userId and storeKey so the reply can be handled later;
		// only success does anything, so a failed request leaves the switch, topics and token
		// untouched.
		EfunLoginInitEntity.Builder loginBuilder = new EfunLoginInitEntity.Builder();
		loginBuilder.setUserId(userId).setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
				.setCallback(new EfunFirebaseCallback() {

					@Override
					public void beforeRequest() {
					}

					@Override
					public void requestSuccess() {
					}

					@Override
					public void requestError(String errorCode, String errorMsg) {
					}

					@Override
					public void success(String result) {
						super.success(result);
						readLoginResult(context, result, userId, storeKey);
					}

				});
		EfunLoginInitEntity entity = loginBuilder.build();
		return entity;
	}

	/**
	 * 读取登录中返回的
	 *
	 * @param result
	 * @param storeKey 渠道值
	 * @method readLoginResult
	 */
	private void readLoginResult(final Context context, String result, final String userId, final String storeKey) {
		// The local token is read up front so it can be compared with each token the server
		// already holds.
		String loginToken = EfunFirebaseMessagingService.getToken_2(context);
		try {
			JSONObject object = new JSONObject(result);
			JSONArray tokenArray = null;
			// The top-level tokens array is optional and must be read before object is replaced by
			// its data member.
			if (object.has("tokens")) {
				tokenArray = object.getJSONArray("tokens");
			}
			// A reply without data throws here, and the catch below skips every later step.
			object = object.getJSONObject("data");
			EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
			// With no notice flag the switch defaults to on and is written through setNoticeState
			// rather than loginIn.
			boolean switchState = true;
			boolean hasSwitch = false;
			if (object.has("notice")) {
				hasSwitch = true;
				switchState = object.getBoolean("notice");
			}
			EfunGroupswitchEntity groupswitchEntity = new EfunGroupswitchEntity.Builder().setSwitchOnOrOff(switchState)
					.setChannelStore(storeKey).setUserId(userId).build();
			if (hasSwitch) {
				// 有返回值，按返回的开关登录
				groupswitchImpl.loginIn(context, groupswitchEntity);
			} else {
				// 没有返回值，设置推送开关
				groupswitchImpl.setNoticeState(context, groupswitchEntity, true);
			}
			if (object.has("topices")) {
				JSONArray topiceArray = object.getJSONArray("topices");
				EfunGroupEntity.Builder builder = new EfunGroupEntity.Builder();
				for (int i = 0; i < topiceArray.length(); i++) {
					Object thisObject = topiceArray.get(i);
					// Null and empty entries are skipped, so an array of only blanks gives an
					// entity with no topic and no group login.
					if (thisObject == null || thisObject.toString() == null || "".equals(thisObject)) {
						continue;
					} else {
						builder.setTopice(thisObject.toString());
					}
				}
				EfunGroupEntity groupEntity = builder.build();
				if (groupEntity.hasNextTopic()) {
					EfunGroupImpl groupImpl = new EfunGroupImpl();
					groupImpl.loginIn(context, groupEntity);
				}
			}
			// Any match stops the method before the upload: a local token A against server tokens
			// [B, A] returns at the second entry, while [B] alone falls through to the upload. A
			// missing or empty tokens array always leads to the upload, and a null local token
			// returns at the first entry when the array has one.
			if (tokenArray != null && tokenArray.length() > 0) {
				for (int i = 0; i < tokenArray.length(); i++) {
					String token = tokenArray.getString(i);
					// 本地token为空或已在服务端列表中时不再上传
					if (loginToken == null || loginToken.equals(token)) {
						return;
					}
				}
			}
			// 上传本地token
			loginToken(context, userId);
		} catch (Exception e) {
			// Parse errors are only logged; steps already done, such as the switch update, are not
			// undone.
			Log.e("efun", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 上传本地token
	 * 
	 * @param context
	 * @param userId
	 *
	 * @method loginToken
	 */
	private void loginToken(Context context, String userId) {
		// The user-push entity is built with only the user id set; no token is passed from here.
		EfunUserpushEntity.Builder builder = new EfunUserpushEntity.Builder();
		builder.setUserId(userId).build();
		EfunUserpushImpl userpushImpl = new EfunUserpushImpl();
		userpushImpl.loginIn(context, builder.build());
	}

	/**
	 * Builds the role-level request entity; its success callback turns the reply into guild push
	 * state for this user, server and role, and the guild builder is pre-filled with those three
	 * ids.
	 */
	public EfunGuildInitEntity createLoginRoleBean(final Context context, final String userId, final String serverCode,
			final String roleId) {

		EfunGuildInitEntity.Builder builder = new EfunGuildInitEntity.Builder();
		builder.setUserId(userId).setRoleId(roleId).setServerCode(serverCode)
				.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
				.setCallback(new EfunFirebaseCallback() {

					@Override
					public void beforeRequest() {
					}

					@Override
					public void requestSuccess() {
					}

					@Override
					public void requestError(String errorCode, String errorMsg) {
					}

					@Override
					public void success(String result) {
						super.success(result);
						EfunGuildEntity.Builder builder = new EfunGuildEntity.Builder();
						builder.setServerCode(serverCode).setRoleId(roleId).setUserId(userId);
						readLoginRoleResult(context, result, builder);
					}

				});
		EfunGuildInitEntity entity = builder.build();
		return entity;
	}

	/**
	 * A data object without guildId, or with an empty one, ends guild push through loginOut with a
	 * null bean; otherwise guildState must be present, because getBoolean throws and the catch
	 * then skips the guild login.
	 */
	private void readLoginRoleResult(Context context, String result, EfunGuildEntity.Builder builder) {
		try {
			EfunGuildImpl impl = new EfunGuildImpl();
			JSONObject object = new JSONObject(result);
			object = object.getJSONObject("data");
			if (!object.has("guildId")) {
				impl.loginOut(context, null);
				return;
			}
			String guildId = object.getString("guildId");
			if (TextUtils.isEmpty(guildId)) {
				impl.loginOut(context, null);
				return;
			}
			boolean groupState = object.getBoolean("guildState");
			EfunGuildEntity entity = builder.setGuildState(groupState).setGuildId(guildId).build();
			EfunGuildImpl guildImpl = new EfunGuildImpl();
			guildImpl.loginIn(context, entity);
		} catch (Exception e) {
			Log.e("efun", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sends a LOGIN_INIT request; pass the entity from createLoginBean so its callback reaches
	 * readLoginResult.
	 */
	public void initLogin(Context context, EfunLoginInitEntity entity) {
		FirebaseHttpEntity.Builder httpBuilder = new FirebaseHttpEntity.Builder(context, entity.getUserId());
		httpBuilder.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context));
		httpBuilder.setOperationType(EfunHttpOperationEnum.LOGIN_INIT).setCallback(entity.getCallback());
		FirebaseHttpEntity httpEntity = httpBuilder.build();
		EfunFirebaseHttp.initLogin(context, httpEntity);
	}

	/**
	 * Sends a GUILD_INIT request that also carries role id and server code; pass the entity from
	 * createLoginRoleBean so its callback reaches readLoginRoleResult.
	 */
	public void initGuild(Context context, EfunGuildInitEntity entity) {
		FirebaseHttpEntity.Builder httpBuilder = new FirebaseHttpEntity.Builder(context, entity.getUserId());
		httpBuilder.setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context));
		httpBuilder.setOperationType(EfunHttpOperationEnum.GUILD_INIT).setRoleId(entity.getRoleId())
				.setServerCode(entity.getServerCode()).setCallback(entity.getCallback());
		FirebaseHttpEntity httpEntity = httpBuilder.build();
		EfunFirebaseHttp.initGuild(context, httpEntity);

	}
}
