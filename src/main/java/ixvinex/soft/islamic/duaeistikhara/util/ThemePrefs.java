/*
 * Supplies theme, font and zikr-list settings, combining SharedPreferences under APP_SETTING_PREFS
 * with static lists that are cached on first use. Saved theme positions are used only while
 * PremiumUtils.isPremium returns true, and each such check can delete an expired grant. Otherwise
 * the in-memory statics or index 0 apply. getZikars and setZikars keep the zikars static and its
 * stored JSON in step, and getZikars also sets AdSessionState.selectedZikr when it is still null.
 */
package ixvinex.soft.islamic.duaeistikhara.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import ixvinex.soft.islamic.duaeistikhara.R;

import models.CounterThemeItem;
import models.ItemEntry;
import models.ThemeItem;

public abstract class ThemePrefs {
    /**
     * Filled by the matching getters. If a caller empties one of these lists, the next get call
     * adds the defaults again.
     */
    public static ArrayList backgrounds;
    public static ArrayList paperThemes;

    public static ArrayList extraList;
    public static ArrayList fontFamilies;

    public static ArrayList zikars;
    public static Integer activeCounterThemePosition;
    public static Integer activeDuaThemePosition;
    public static final Integer defaultCounterPosition = 0;
    /**
     * Aliases the counter default, so both theme kinds start at index 0.
     */
    public static final Integer defaultDuaPosition = defaultCounterPosition;
    public static final Integer defaultFontSize = 30;
    public static final Boolean defaultEnabled = true;
    public static final Boolean dontShowStartupDefault = false;

    public static Integer getActiveCounterThemePosition(Context context) {
        // Non-premium users get the static value, which exists only in memory and falls back to 0
        // once the process restarts.
        if(PremiumUtils.isPremium(context))
            return context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("activeCounterThemePosition",defaultCounterPosition);
        if(activeCounterThemePosition==null)
            return defaultCounterPosition;
        return activeCounterThemePosition;
    }
    public static Integer getActiveDuaThemePosition(Context context) {
        if(PremiumUtils.isPremium(context))
            return context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("activeDuaThemePosition",defaultDuaPosition);
        if(activeDuaThemePosition==null)
            return defaultDuaPosition;
        return activeDuaThemePosition;
    }
    /**
     * Unlike the theme positions, font size is read from preferences whatever the premium state,
     * with 30 as the default.
     */
    public static Integer getFontSize(Context context) {
        return context.getSharedPreferences("APP_SETTING_PREFS", 0).getInt("fontSize",defaultFontSize);
    }

    /**
     * Adds the six counter backgrounds only when the list is empty. The first entry is the only
     * one built with true as its second argument and false as its fourth.
     */
    public static ArrayList getBackgrounds() {
        if( backgrounds == null)
            backgrounds = new ArrayList();
        if( backgrounds.size()==0) {
            backgrounds.add(new CounterThemeItem(R.drawable.background, true, "2", false));
            backgrounds.add(new CounterThemeItem(R.drawable.background, false, "1",true));
            backgrounds.add(new CounterThemeItem(R.drawable.background6, false, "7", true));
            backgrounds.add(new CounterThemeItem(R.drawable.background8, false, "1", true));
            backgrounds.add(new CounterThemeItem(R.drawable.background7, false, "8", true));
            backgrounds.add(new CounterThemeItem(R.drawable.background1, false, "1", true));
        }
        return backgrounds;
    }




    /**
     * Fills the list the same way as getBackgrounds, with four paper themes. Only Default passes a
     * third argument ("white"); the others pass null.
     */
    public static  ArrayList getPaperThemes(){
        if(paperThemes==null)
            paperThemes= new ArrayList();
        if(paperThemes.size()==0)
        {

            paperThemes.add(new ThemeItem("Default",R.drawable.background,"white",false));
            paperThemes.add(new ThemeItem("Vintage Paper",R.drawable.background1,null,true));





            paperThemes.add(new ThemeItem("Normal Paper",R.drawable.background7 ,null,true));
            paperThemes.add(new ThemeItem("Black Paper",R.drawable.background2 ,null,true));



        }
        return paperThemes;
    }




    public static String getThemeName(Context context) {
        // Returns system_default_theme until setThemeName has saved a name.
        return context.getSharedPreferences("APP_SETTING_PREFS", 0).getString("theme", "system_default_theme");
    }
    public static ArrayList getZikars(Context context) {
        SharedPreferences sh= context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
        String s1 = sh.getString("zikars", null);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ItemEntry>>() {}.getType();

        // Gson returns null for a null string. A stored empty list also leaves the cache
        // untouched, so an empty saved list never replaces zikars.
        ArrayList arrayList= gson.fromJson(s1, type);
        if(arrayList!=null && arrayList.size()!=0)
            zikars=arrayList;


        if(zikars==null)
            zikars=new ArrayList();
        // Adds seven default entries and writes them back, so the next call reads them from
        // preferences. For example, on first launch s1 is null, zikars becomes these seven, and
        // selectedZikr becomes "a".
        if(zikars.size()==0)
        {
            zikars.add(new ItemEntry("x"," ",5,true ));
            zikars.add(new ItemEntry("a","\u0627\u0644\u0644\u0651\u0670\u0647\u064f \u0623\u064e\u0643\u0652\u0628\u064e\u0631",34,false ));
            zikars.add(new ItemEntry("b","\u0627\u064e\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0650\u0644\u064e\u0651\u0670\u0647\u0650",34,false ));
            zikars.add(new ItemEntry("c","\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u0670\u0647",33,false ));
            zikars.add(new ItemEntry("d","\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u064e",100,false ));
            zikars.add(new ItemEntry("e","\u0644\u064e\u0627 \u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u064e\u0627 \u0642\u064f\u0648\u064e\u0651\u0629\u064e \u0625\u0650\u0644\u064e\u0651\u0627 \u0628\u0650\u0671\u0644\u0644\u064e\u0651\u0670\u0647\u0650 \u0671\u0644\u0652\u0639\u064e\u0644\u0650\u064a\u0650\u0651 \u0671\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0645\u0650",100,false ));
            zikars.add(new ItemEntry("f","\u0627\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0635\u0644\u0651 \u0639\u0644\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u0650\u062f \u0648\u0639\u0644\u0649 \u0622\u0644 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f",100,false ));
            SharedPreferences.Editor editor = sh.edit();
            editor.putString("zikars", gson.toJson(zikars));
            editor.apply();
        }
        // The default selection is the key of the entry at index 1, so the list must hold at
        // least two entries at this point.
        if(AdSessionState.selectedZikr==null)
            AdSessionState.selectedZikr=((ItemEntry) zikars.get(1)).key;
        return zikars;
    }
    public static void setThemeName(Context context, String themeName) {
        SharedPreferences sh = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("theme",themeName);
        editor.apply();
    }
    /**
     * Stores the list as JSON and keeps the same list object as the cache. Saving an empty list
     * leaves both the stored and cached lists empty, so the next getZikars adds the seven defaults
     * again.
     */
    public static void setZikars(ArrayList arrayList, Context context) {
        SharedPreferences sh = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        Gson gson = new Gson();

        editor.putString("zikars", gson.toJson(arrayList));
        editor.apply();

        zikars=arrayList;
    }
}
