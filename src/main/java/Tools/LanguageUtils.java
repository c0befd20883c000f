/*
 * Loads the app's UI strings for several languages and answers lookups into them. initLanguage
 * first makes sure the language resources from the app assets are in local storage, recopying them
 * when the assets version is newer or the version check fails. It then parses the language JSON
 * file into two static collections: languageList, with one entry per language, and translations, a
 * map from that same position to key/value strings. getStr and getCurLanguageSname index both by
 * the language id from ConfigDatabaseHelper, so initLanguage must run before them or they return
 * empty strings. Nothing here clears the collections, so each further initLanguage call appends
 * another set.
 */
package Tools;

import Model.GlobalData;
import Model.IdNameTwo;
import Model.MyConfig;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageUtils {
	/**
	 * Filled only by initLanguage; the position of each entry is also its id and its key in
	 * translations.
	 */
	public static List<IdNameTwo> languageList = new ArrayList();
	/**
	 * Per-language maps from an enum constant's name to its text; keys run from 0 upward without
	 * gaps because each is taken from languageList.size() just before an add.
	 */
	public static final HashMap<Integer, Map<String, String>> translations = new HashMap<Integer, Map<String, String>>();

	public LanguageUtils() {

	}

	public static String getCurLanguageSname(){
		String curLanguageSname="";
		// A language id equal to or past the list size, including an empty list before
		// initLanguage has run, gives the empty string.
		if(ConfigDatabaseHelper.getLanguageId()<languageList.size()){
			curLanguageSname=languageList.get(ConfigDatabaseHelper.getLanguageId()).getName();
		}
		return curLanguageSname;
	}

	public static void initLanguage(Context context){
		// stays true when reading the versions fails
		boolean needCopy = true;
		String fileVersionString = null;
		try{
			fileVersionString = FileUtils.readTxtFromAssets(context.getApplicationContext(), "languageversion.txt");
			String localStr = "";
			if (FileUtils.fileIsExists(MyConfig.karaokeDir + "languageversion.txt")) {
				localStr = FileUtils.readTxtFile(MyConfig.karaokeDir + "languageversion.txt");
			}

			MyLog.d("LanguageUtils","language version == " + fileVersionString + "," + localStr);
			// Versions are compared as numbers when both parse, otherwise as text. Resources are
			// copied only when the assets version is greater than the stored one.
			if (CommonTools.compareVersion(fileVersionString, localStr) > 0) {
				needCopy = true;
			}else{
				needCopy = false;
				MyLog.d("LanguageUtils","不需要拷贝语言资源");
			}
		}catch (Exception e){
			needCopy = true;
			MyLog.e("LanguageUtils","需要拷贝语言资源 " + e.getMessage()+"");
		}finally {
			// The finally block runs after both the version check and its failure, so a failed
			// read still wipes and recopies the language directory; writing the assets version
			// afterwards makes the next start skip the copy while the two versions compare equal.
			if (needCopy) {
				MyLog.d("LanguageUtils","需要拷贝语言资源,删除本地语言资源");
				FileUtils.deleteAll(MyConfig.languageDir);
				MyLog.d("LanguageUtils","正在拷贝语言资源");
				FileUtils.copyFilesFromAssets(context.getApplicationContext(), "language", MyConfig.languageDir);
				MyLog.d("LanguageUtils","拷贝语言资源完成");

				MyLog.d("LanguageUtils","更新本地记录的语言资源版本");
				FileUtils.writeTxtFile(fileVersionString, MyConfig.karaokeDir + "languageversion.txt");
			}
		}

		// The language file is read only after the copy step has finished.
		String filePath = MyConfig.languageFile;
		String jsonFileStr = FileUtils.readTxtFile(filePath);
		MyLog.d("LanguageUtils","filePath =1= " + filePath);

		try {
			JSONObject jsonObject = new JSONObject(jsonFileStr);
			JSONObject jsonData = null;
			// Three file layouts are accepted: is_encrypt true means response_data is a string
			// that AESTool.decrypt turns into JSON holding data; is_encrypt false means
			// response_data is an object holding data; without is_encrypt, data sits at the top
			// level. Each path stores data.release_time in GlobalData.curLanguageUpdateTime.
			if(jsonObject.has("is_encrypt")){
				boolean isEncrypt = jsonObject.getBoolean("is_encrypt");
				if(isEncrypt){
					String responseDataStr = jsonObject.getString("response_data");
					JSONObject jj=new JSONObject(AESTool.decrypt(responseDataStr));
					jsonData= jj.getJSONObject("data");
					GlobalData.curLanguageUpdateTime = jsonData.getLong("release_time");
					MyLog.d("LanguageUtils","GlobalData.curLanguageUpdateTime == " + GlobalData.curLanguageUpdateTime);
				}else{
					JSONObject responseDataJsonObject = jsonObject.getJSONObject("response_data");
					jsonData = responseDataJsonObject.getJSONObject("data");
					GlobalData.curLanguageUpdateTime = jsonData.getLong("release_time");
					MyLog.d("LanguageUtils","GlobalData.curLanguageUpdateTime == " + GlobalData.curLanguageUpdateTime);
				}
			}else{
				jsonData = jsonObject.getJSONObject("data");
				GlobalData.curLanguageUpdateTime = jsonData.getLong("release_time");
				MyLog.d("LanguageUtils","GlobalData.curLanguageUpdateTime == " + GlobalData.curLanguageUpdateTime);
			}



			// content.data is the array of languages, each an object with a name and a value
			// object of strings.
			JSONObject jsonObjectContent = jsonData.getJSONObject("content");
			JSONArray jsonArrayData = jsonObjectContent.getJSONArray("data");

			// An exception inside this loop ends parsing of the remaining entries, but languages
			// already added stay in both collections.
			try {
				int languageCount = jsonArrayData.length();
				for (int i = 0; i < languageCount; i++) {
					JSONObject itemValue = jsonArrayData.getJSONObject(i);
					String tempName = itemValue.getString("name");

					// The name is split on parentheses, e.g. "English(en)" becomes ["English",
					// "en"]. Any other shape skips the entry. translations is keyed by the
					// entry's position in languageList, which grows only by added entries.
					String[] splits = tempName.split("[()]");
					// A name such as "English(en)x" splits into three parts and is skipped without
					// taking an index.
					if (splits.length == 2) {
						String part1 = splits[0];
						String part2 = splits[1];
						MyLog.d("LanguageUtils","part1 == " + part1);
						MyLog.d("LanguageUtils","part2 == " + part2);
						int index = languageList.size();
						languageList.add(new IdNameTwo(index, part1, part2));

						Map<String,String> myString = new HashMap<>();
						translations.put(index,myString);

						JSONObject finalValue = itemValue.getJSONObject("value");
						MyLog.d("LanguageUtils","string.values().length == " + string.values().length);
						// Every enum constant is looked up by its exact name in the value object;
						// JSONObject.getString throws for a missing key, and the per-key catch
						// just leaves that key out, so getStr later returns an empty string for
						// it.
						for (string string : string.values()) {
							try {
								String content = finalValue.getString(string.name());
								if(content!=null){
									translations.get(index).put(string.name(), content);
								}else {
									MyLog.d("LanguageUtils","不存在1 == " + string.name());
								}
							} catch (Exception e) {
								MyLog.d("LanguageUtils","不存在2 == " + string.name());
							}
						}
					} else {
						MyLog.d("LanguageUtils","解析错误,不再继续解析本条数据 == " + tempName);
					}
				}
				MyLog.d("LanguageUtils","languageList == " + languageList.toString());
				for (int i = 0; i < languageList.size(); i++) {
					MyLog.d("LanguageUtils","myString == " + translations.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.d("LanguageUtils","readExcel 错误");
			}

		} catch (Exception e) {
			e.printStackTrace();
			MyLog.d("LanguageUtils","readExcel 错误");
		}
	}

	/**
	 * 根据资源key获取对应语言的值
	 */
	public static String getStr(string resourceId){
		String translatedText = "";
		if(ConfigDatabaseHelper.getLanguageId()<translations.size()){
			if(translations.get(ConfigDatabaseHelper.getLanguageId()) != null){
				if(translations.get(ConfigDatabaseHelper.getLanguageId()).get(resourceId.name()) != null){
					translatedText = translations.get(ConfigDatabaseHelper.getLanguageId()).get(resourceId.name());
				}
			}
		}
		return translatedText;
	}

	/**
	 * Constant names double as the JSON keys read by initLanguage, so renaming a constant changes
	 * which text it finds.
	 */
	public enum string {
		Recommend,
		SongTitle,
		Singer,
		Next,
		Acc,
		Original,
		Play,
		Pause,
		Replay,
		Mute,
		UnMute,
		Ranking,
		Selected,
		HistorySong,
		OFF,
		Language,
		Start,
		Entertainment,
		Volume,
		Search,
		SendFunDanmaku,
		Send,
		Great,
		NotEditeDanmaku,
		SendSuccessfully,
		SendFailed,
		FindNewVersions,
		UpdateNow,
		NewDownloading,
		ExitProgram,
		Quality,
		PlaybackSpeed,
		AddedSuccessful,
		InsertSuccessful,
		Collection,
		SearchHistory,
		Back,
		Channels,
		Subscribe,
		Subscribed,
		ClearSelected,
		Views,
		ThisWeek,
		ThisMonth,
		UploadDate,
		SwitchOutput,
		Current,
		NextSong,
		PleaseContinueToSelect,
		SelectSongTip1,
		CleanAll,
		Login,
		Logout,
		NumberBoxTip1,
		Confirm,
		Cancel,
		AlterBoxTip1,
		AlterBoxTip2,
		AlterBoxTip3,
		Live,
		InputBindCode,
		FindBindTV,
		Category,
		Application,
		SearchRecommendations,
		Cloud,
		Register,
		Email,
		Password,
		VerifyCode,
		GetVerifyCode,
		Retrieve,
		LoginTip1,
		LoginTip2,
		LoginTip3,
		LoginTip4,
		LoginTip5,
		LoginTip6,
		LoginTip7,
		LoginTip8,
		LoginTip9,
		LoginTip10,
		LoginTip11
	}

}
