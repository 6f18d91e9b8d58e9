/*
 * Describes one plugin loaded from a JSON descriptor and forwards SDK events to it by method name.
 * pareJson validates the descriptor and builds an AbClassInterface holding the main class and the
 * optional activity and application classes. The remaining methods pass their arguments to fixed
 * method names on those classes through runMethod.
 */
package com.ky.com.usdk.pluy;

import android.content.Context;

import org.json.JSONObject;

public class BasePluy {

    public static BasePluy pareJson(String json) {

        try {
            JSONObject jo = new JSONObject(json);
            // Both keys must be present, though only mainclass is read; the version reported later
            // comes from the plugin's own getVersion method.
            String mustKeys[] = new String[]{
                    "mainclass",
                    "version"
            };
            for (String key : mustKeys) {
                if (!jo.has(key)) {
                    System.out.println("load plug fail : no must key " + key);
                    return null;
                }
            }

            BasePluy basePluy = new BasePluy();

            String mainclass = jo.optString("mainclass");
            AbClassInterface plug = AbClassInterface.Build()
                    .setClass(mainclass);
            if (plug == null) {
                System.out.println("load plug fail : " + mainclass + " no exit");
                return null;
            }
            plug.setPluy(basePluy);
            // setContext is the only method required on the main class; other missing methods just
            // make their wrappers do nothing.
            if (!plug.methodIsExist(mainclass, "setContext")) {
                System.out.println("load plug fail : no must method : " + mainclass + ".setContext");
                return null;
            }
            basePluy.classInterface = plug;
            basePluy.mainClass = mainclass;
            String activityclass = jo.optString("activityclass");
            // optString returns an empty string for a missing key, so an absent entry is skipped
            // and activityClass stays null, which makes runActivityMethod a no-op.
            if (activityclass != null && !activityclass.isEmpty()) {
                // The return value is ignored, so a class that fails to load still has its name
                // recorded below; calls through that name then return null because it is not in
                // the class map.
                plug.setClass(activityclass);
                basePluy.activityClass = activityclass;
            }
            String applicationclass = jo.optString("applicationclass");
            if (applicationclass != null && !applicationclass.isEmpty()) {
                plug.setClass(applicationclass);
                basePluy.applicationClass = applicationclass;
            }
            return basePluy;
        } catch (Exception e) {
            System.out.println("load plug fail : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private String activityClass;
    private String applicationClass;
    private Context context;
    protected String mainClass;
    private AbClassInterface classInterface;
    public BasePluy nextPlug = null;

    public void uploadRoleAfter(){

    }

    public Object runMetod(String methodName,Object... params){

       // Result is null when the method is missing, throws or returns void.
       return classInterface.runMethod(mainClass,methodName,params);
    }

    public void setContext(Context context) {
        this.context = context;
        classInterface.runMethod(mainClass,"setContext",context);
    }
    public void uploadRole(String json){
        classInterface.runMethod(mainClass,"uploadRole",json);
    }
    public void paySuccess(Object orderInfo){
        classInterface.runMethod(mainClass,"paySuccess",orderInfo);
    }
    public void createPayOrder(Object orderInfo,Object deviceInfo){
        classInterface.runMethod(mainClass,"createPayOrder",orderInfo,deviceInfo);
    }
    public void loginBefor(){
        classInterface.runMethod(mainClass,"loginBefor");
    }
    public void initBefore(String game_id,String channel_id){
        classInterface.runMethod(mainClass,"initBefore",game_id,channel_id);
    }
    public String getVersion(){
        Object version= classInterface.runMethod(mainClass,"getVersion");
        // Any non-null result is converted with toString, so "1.2" or 3 become "1.2" and "3"; null
        // becomes "0.0.0".
        return version!=null ?version.toString():"0.0.0";
    }
    public String getPluyName(){
        Object pluyname= classInterface.runMethod(mainClass,"getPluyName");
        return pluyname!=null ?pluyname.toString():"unknow";
    }

    public void runActivityMethod(String method,Object... params){
        classInterface.runMethod(activityClass,method,params);
    }
    public void runApplicationMetod(String method,Object... params){
        classInterface.runMethod(applicationClass,method,params);
    }

    @Override
    public String toString() {
        // Each call reflectively invokes getPluyName and getVersion on the plugin.
        return "pluyname:"+getPluyName()
                +", mainclass："+mainClass
                +", version:"+getVersion()+"";
    }
}
