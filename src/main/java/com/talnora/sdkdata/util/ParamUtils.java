package com.talnora.sdkdata.util;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.sdkdata.constants.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数工具类
 */
public class ParamUtils {
	public static final String TAG = "efunSdkData";
	
	/**
	 * 更改字段名
	 * @param rename 字段名
	 * @return
	 */
	private static String changeFiledName(String rename){
		// Builds the JSON key as "english,chinese" from the matching index of CN_PARAMS_NAME, e.g.
		// "roleId" at index 2 gives "roleId," plus CN_PARAMS_NAME[2]. An unknown name gives
		// "roleId,roleId". The two arrays must line up, and a name listed twice in EN_PARAMS_NAME
		// gets both descriptions appended.
		boolean find  =  false;
		//将定义的英文字段名,添加对应的中文描述(注意数组顺利)
		if( Constant.EN_PARAMS_NAME != null && Constant.CN_PARAMS_NAME != null  ){
			String[] english = Constant.EN_PARAMS_NAME;
			String[] chinese = Constant.CN_PARAMS_NAME;
			for (int i = 0; i < english.length; i++) {
				if( english[i].equalsIgnoreCase(rename) ){
					rename += ","+chinese[i];
					find = true;
				}
			}
		}
		//没找到则,中,英名一样显示 
		if(!find){
			rename  = rename + "," + rename; 
		}
		return rename;
	}
	
	/**
	 * 更改字段值
	 * @param fname 字段名
	 * @param value 字段值
	 * @return
	 */
	private static Object changeFiledValue(String fname,Object value){
		
		//根据英文名，查找是否有无此字段属性，若无，则为空（剔除之前常量表字段值为null显示的字符串” null ”）
		if( (value == null || value == "") && Constant.EN_PARAMS_NAME != null ){
			// A missing value for a known field name becomes "", so the field is still written to
			// JSON rather than dropped.
			String[] english = Constant.EN_PARAMS_NAME;
			for (int i = 0; i < english.length; i++) {
				if( english[i].equalsIgnoreCase(fname) ){
					return "";
				}
			}
		}
		
		//如果是平台状态变化 将value 更改成对应的中文
		if(fname.equalsIgnoreCase("platformStatu")){
			// platformStatu codes "1" to "8" are replaced by their descriptions; any other value
			// passes through unchanged.
			if(String.valueOf(value).equalsIgnoreCase("1")){ //1 创建登陆成功
				value ="创建登陆成功";
			}else if(String.valueOf(value).equalsIgnoreCase("2")){//2 登出切换服务器
				value ="登出切换服务器";
			}else if(String.valueOf(value).equalsIgnoreCase("3")){//3 登出切换角色
				value ="登出切换角色";
			}else if(String.valueOf(value).equalsIgnoreCase("4")){//4 点击home后台运行
				value ="点击home后台运行";
			}else if(String.valueOf(value).equalsIgnoreCase("5")){//5 打开后台运行的游戏
				value ="打开后台运行的游戏";
			}else if(String.valueOf(value).equalsIgnoreCase("6")){//6 退出app
				value ="退出app";
			}else if(String.valueOf(value).equalsIgnoreCase("7")){//7 切换服务器登入
				value ="切换服务器登入";
			}else if(String.valueOf(value).equalsIgnoreCase("8")){//8 切换角色登入
				value ="切换角色登入";
			}
		}
		
		return value;
	}
	
	/**
	 * 过滤字段名及无效值
	 * @param baflag  对象标识
	 * @param fname 字段名
	 * @return     ture  需要过滤, false 不需要过滤
	 */
	private static boolean filterFiledName(String baflag , String fname){
		//如果是efunCallBack 回调 不记录
		if(fname.equalsIgnoreCase("efunCallBack")){  
			return true;
		}
		
		//serialVersionUID
		if(fname.equalsIgnoreCase("serialVersionUID")){
			return true;
		}
		
		
		//剔除平台登录状态字段
		if(fname.equalsIgnoreCase("LoginSuccess") || fname.equalsIgnoreCase("LogoutChangeServer") || 
				fname.equalsIgnoreCase("LogoutChangeRole") || fname.equalsIgnoreCase("ToBackgroundByHome") || 
				fname.equalsIgnoreCase("ToGameFromBackground") || fname.equalsIgnoreCase("ExitGameApp")||
				fname.equalsIgnoreCase("LoginSuccessChangeServer") || fname.equalsIgnoreCase("LoginSuccessChangeRole")
				 ){
			return true;
		}
		
		//平台状态回调时候，只剔除 remark, creditId 字段
		if(baflag.equalsIgnoreCase(Constant.PLATFORMEXITGAMEAPP[0]) ||  //退出返回
				baflag.equalsIgnoreCase(Constant.PLATFORMTOGAMEFROMBACKGROUND[0]) ||  //进入返回
				baflag.equalsIgnoreCase(Constant.PLATFORMTOBACKGROUNDBYHOME[0]) || //后台返回
				baflag.equalsIgnoreCase(Constant.PLATFORMLOGOUTCHANGESERVER[0]) || //切换服务器返回
				baflag.equalsIgnoreCase(Constant.PLATFORMLOGOUTCHANGEROLE[0])  //切换角色返回
				){  
			// For platform-status objects only remark and creditId are dropped. Returning here
			// means the later filters (language, isAutoLogin and the rest) never apply to them.
			if(fname.equalsIgnoreCase("remark") || fname.equalsIgnoreCase("creditId")){
				return true;
			}else{ 
				return false;
			}
		}
		
		//剔除 isLocalPicture 字段
		if(fname.equalsIgnoreCase("isLocalPicture")){
			return true;
		}
			
		
		//如果不是游戏参数配置对象 ， 剔除 language 字段
		if( !baflag.equalsIgnoreCase("gameConfig") ){
			//剔除 language 字段
			if(fname.equalsIgnoreCase("language")){
				return true;
			}
		}
		
		//剔除 shadow$_klass_, shadow$_monitor_ 字段
		if(fname.equalsIgnoreCase("shadow$_klass_") || fname.equalsIgnoreCase("shadow$_monitor_") ){
			// getFiledNames walks up to java.lang.Object, so fields declared there on Android can
			// appear in the list and are dropped here.
			return true;
		}
		
		//剔除 isAutoLogin 字段
		if(fname.equalsIgnoreCase("isAutoLogin")){
			return true;
		}
		
		//剔除 isShowNotice 字段
		if(fname.equalsIgnoreCase("isShowNotice")){
			return true; 
		}
		
		if( fname.equalsIgnoreCase("childEvent")){
			return true;
		}
		
		return false;
	}
	
	/**
	 * 根据字段，获取字段值
	 * @param fieldName String
	 * @param object Object
	 * @return Object
	 */
	private  static Object getFieldValueByName(String fieldName,Object object){  
	    try {   
	        // Derives the getter from the field name, e.g. "roleId" becomes "getRoleId". Only
	        // public no-argument getters are found, and any failure, including a missing getter,
	        // yields "".
	        String firstLetter = fieldName.substring(0, 1).toUpperCase();  
	        String getter = "get" + firstLetter + fieldName.substring(1);  
	        Method method =object.getClass().getMethod(getter);
	        Object value = method.invoke(object);
	        return value;    
	    } catch (Exception e) {  
	    	System.out.println("属性值null");
	        return "";
	    }  
	    
	}  
	
	/**
	 * 根据Class 获取属性列表
	 * @param baflag   对象标识
	 * @param fieldName 属性列表
	 * @param currentCla 填写class
	 * @return ArrayList<String> 属性列表
	 */
	public static  ArrayList<String> getFiledNames(String baflag ,  ArrayList<String> fieldName  ,Class currentCla){
		// Collects every declared field name of the class and all its superclasses, private and
		// static ones included. The names go into the caller's list, and that same list is
		// returned. A name declared at two levels appears twice.
		Class demo = currentCla;     
		Field[] fs = demo.getDeclaredFields();   //获取属性
		for(Field f : fs){
			fieldName.add(f.getName());
		}
		//获取父类属性
		getParentFiledNames(baflag, fieldName, currentCla.getSuperclass());
		return fieldName;
	}
	
	
	/**
	 * 根据Class 获取属性列表（父类属性获取）
	 * @param baflag   对象标识
	 * @param fieldName 属性列表
	 * @param currentCla 填写class
	 * @return ArrayList<String> 属性列表
	 */
	private static ArrayList<String> getParentFiledNames(String baflag , ArrayList<String> fieldName  ,Class currentCla){
		Field[] fs = currentCla.getDeclaredFields();   //获取属性
		for(Field f : fs){
			fieldName.add(f.getName());
		}
		if(currentCla.getSuperclass() == null){
			return fieldName;
		}
		//递归父类
		getParentFiledNames(baflag, fieldName, currentCla.getSuperclass());
		return fieldName;
	}
	 
	/**
	 * 判断是否有AdvertUtil文件
	 * @return boolean
	 */
	public static boolean hasAdvertUtil(){
		Class clzz = null;
		try {
			// When the class is found, Class.forName also initializes it.
			clzz =  Class.forName("com.talnora.os.ads.AdvertUtil");
		} catch (ClassNotFoundException e) {
			EfunLogUtil.logI(TAG, "AdvertUtil 不存在");
			return false;
		}
		return true;
		
	}
	
	/**
	 * 解析 jsonName
	 * 
	 * @param  bflag 对象标识
	 * @param  objects  提交的对象 （多个对象）
	 * @return JSONArray
	 */
	public static JSONArray parseJsonStr(String bflag ,   Object ...objects ){
		
		//数组容器
		JSONArray jsonArray = new JSONArray();
		// All objects share one JSONObject, so the array always holds exactly one element. A field
		// name repeated across objects keeps the last value.
		JSONObject jsonob = new JSONObject();
		for (Object object : objects) {
			if(object != null){
			//属性名
			ArrayList<String> fieldName = new ArrayList<String>();
	        ArrayList<String> array = getFiledNames(bflag,fieldName ,object.getClass()) ; 
			
			for (String name : fieldName) {
				//过滤到无效字段
				boolean isJson = filterFiledName(bflag, name);
				if(isJson){
					continue;
				}
				Object obj = getFieldValueByName(name, object);
				try {
					// putOpt skips the entry when the value is null, so a getter returning null
					// for an unknown field leaves no key. Known names have already been turned
					// into "".
					jsonob.putOpt(changeFiledName(name), changeFiledValue(name, obj));
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			}
		}
		
		jsonArray.put(jsonob);
		
		
		return jsonArray;
	}
	
	
	/**
	 * 将字符串转换成 Unicode 转义码
	 * @param str 需要转换的字符串
	 * @return
	 */
	public static String string2Unicode(String str) {
		StringBuffer sbu = new StringBuffer();
		if (EfunStringUtil.isNotEmpty(str)) {
			for (int i = 0; i < str.length(); i++) {
				sbu.append("\\u" + String.format("%04x", (int) str.charAt(i))); // 转换
			}
			return sbu.toString();
		}else{
			return "";
		}
	}
	
	
	
	
}
