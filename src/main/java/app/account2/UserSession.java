/*
 * Keeps the logged-in user's session, account history and a few flags in the default SpUtils
 * store, behind one lazily created shared instance. The class has no fields besides that instance,
 * so each setter writes through at once and each getter reads storage again. Values therefore
 * survive restarts and are seen by every caller. A login is saved by one of three saveLoginInfo
 * variants, which write the tokens, profile fields and JSON user info, then move the account to
 * the front of the remembered account list. clearLoginInfo undoes the session part but keeps the
 * account, password and list.
 */
package app.account2;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.core.GsonUtils;
import app.core.SpUtils;

import app.model.ConfigEntry;

import app.model2.Account;
import app.model2.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserSession {
   /**
    * volatile makes the double-checked locking in getInstance publish a fully built object to
    * other threads.
    */
   public static volatile UserSession instance;

   /**
    * These names match the literal keys the methods below pass to SpUtils. The methods do not
    * reference this interface, so renaming a key means changing both places.
    */
   public interface StorageKeys {
      String ACCESS_TOKEN = "accessToken";
      String IM_ACCESS_TOKEN = "imAccessToken";
      String ACCOUNT = "account";
      String PASSWORD = "password";
      String USER_ID = "userId";
      String USER_STRING_ID = "userStringId";
      String IM_ID = "imId";
      String COUNTRY = "country";
      String GENDER = "gender";
      String USER_INFO = "userInfo";
      String IS_COMPLETE = "is_complete";
      String HAS_PASSWORD = "has_password";
      String ACCOUNT_LIST = "account_List";
      String NEED_GUIDE = "need_guide";
      String MATCH_GUIDE = "matchGuide";
      String ANCHOR_SHOW_TYPE = "anchorShowType";
      String LOCATION_REQUEST = "location_request";
      String LOCATION_SWITCH_REQUEST = "location_switch_request";
      String TRADE_TIP = "tradeTip";
      String LAST_BIND_CODE_DATE = "LastBindCodeDate";
   }

   /**
    * Checks once without the lock, then again inside it, so two threads that both pass the first
    * check still create only one instance.
    */
   public static UserSession getInstance() {
      if (instance == null) {
         synchronized(UserSession.class) {
            if (instance == null) {
               instance = new UserSession();
            }
         }
      }

      return instance;
   }

   /**
    * loginInfo and its detail must be non-null. If detail is null, the first dereference throws
    * after the two tokens are already written. The password saved here is detail.scheme.
    */
   public void saveLoginInfo(Settings loginInfo) {
      SpUtils.getDefault()
              .putString2("accessToken", loginInfo.title);
      SpUtils.getDefault()
              .putString2("imAccessToken", loginInfo.summary);
      SpUtils.getDefault()
              .putString2("account", loginInfo.detail.path);
      SpUtils.getDefault()
              .putString2("password", loginInfo.detail.scheme);
      SpUtils.getDefault()
              .putInt2("userId", loginInfo.detail.accountId);
      SpUtils.getDefault()
              .putString2("userStringId", loginInfo.detail.username);
      SpUtils.getDefault()
              .putString2("imId", loginInfo.detail.token);
      SpUtils.getDefault()
              .putString2("country", loginInfo.detail.sessionKey);
      SpUtils.getDefault()
              .putString2("gender", loginInfo.detail.language);
      SpUtils.getDefault()
              .putString2("userInfo", GsonUtils.GsonHolder.getGson().toJson(loginInfo.detail));
      SpUtils.getDefault()
              .putBoolean2("is_complete", loginInfo.visible);
      SpUtils.getDefault()
              .putBoolean2("has_password", loginInfo.locked);
      this.addAccount(loginInfo.detail.path);
   }

   /**
    * Makes the same writes as saveLoginInfo except for the password. When enabled is true the
    * password is blanked; otherwise the stored password is left as it was.
    */
   public void saveLoginInfoMaybeClearPassword(Settings loginInfo) {
      SpUtils.getDefault()
              .putString2("accessToken", loginInfo.title);
      SpUtils.getDefault()
              .putString2("imAccessToken", loginInfo.summary);
      SpUtils.getDefault()
              .putString2("account", loginInfo.detail.path);
      if (loginInfo.enabled) {
         SpUtils.getDefault()
                 .putString2("password", "");
      }

      SpUtils.getDefault()
              .putInt2("userId", loginInfo.detail.accountId);
      SpUtils.getDefault()
              .putString2("userStringId", loginInfo.detail.username);
      SpUtils.getDefault()
              .putString2("imId", loginInfo.detail.token);
      SpUtils.getDefault()
              .putString2("country", loginInfo.detail.sessionKey);
      SpUtils.getDefault()
              .putString2("gender", loginInfo.detail.language);
      SpUtils.getDefault()
              .putString2("userInfo", GsonUtils.GsonHolder.getGson().toJson(loginInfo.detail));
      SpUtils.getDefault()
              .putBoolean2("is_complete", loginInfo.visible);
      SpUtils.getDefault()
              .putBoolean2("has_password", loginInfo.locked);
      this.addAccount(loginInfo.detail.path);
   }

   /**
    * Makes the same writes as saveLoginInfo but always blanks the stored password.
    */
   public void saveLoginInfoWithoutPassword(Settings loginInfo) {
      SpUtils.getDefault()
              .putString2("accessToken", loginInfo.title);
      SpUtils.getDefault()
              .putString2("imAccessToken", loginInfo.summary);
      SpUtils.getDefault()
              .putString2("account", loginInfo.detail.path);
      SpUtils.getDefault()
              .putString2("password", "");
      SpUtils.getDefault()
              .putInt2("userId", loginInfo.detail.accountId);
      SpUtils.getDefault()
              .putString2("userStringId", loginInfo.detail.username);
      SpUtils.getDefault()
              .putString2("imId", loginInfo.detail.token);
      SpUtils.getDefault()
              .putString2("country", loginInfo.detail.sessionKey);
      SpUtils.getDefault()
              .putString2("gender", loginInfo.detail.language);
      SpUtils.getDefault()
              .putString2("userInfo", GsonUtils.GsonHolder.getGson().toJson(loginInfo.detail));
      SpUtils.getDefault()
              .putBoolean2("is_complete", loginInfo.visible);
      SpUtils.getDefault()
              .putBoolean2("has_password", loginInfo.locked);
      this.addAccount(loginInfo.detail.path);
   }

   public void setHasPassword(boolean hasPassword) {
      SpUtils.getDefault()
              .putBoolean2("has_password", hasPassword);
   }

   public void setProfileComplete(boolean isComplete) {
      SpUtils.getDefault()
              .putBoolean2("is_complete", isComplete);
   }

   /**
    * The key is suffixed with the current account, so each account keeps its own date. Call
    * setAccount first, because with no account the bare key is used.
    */
   public void setLastBindCodeDate(String mLastBindCodeDate) {
      SpUtils.getDefault()
              .putString2("LastBindCodeDate" + this.getAccount(), mLastBindCodeDate);
   }

   public void setLocationRequest(long currentTimeMillis) {
      SpUtils.getDefault()
              .putLong2("location_request", currentTimeMillis);
   }

   public void setLocationSwitchRequest(long currentTimeMillis) {
      SpUtils.getDefault()
              .putLong2("location_switch_request", currentTimeMillis);
   }

   /**
    * A null response is ignored, leaving the previous user info in place.
    */
   public void saveUserInfo(Account editResponse) {
      if (editResponse != null) {
         SpUtils.getDefault()
                 .putString2("userInfo", GsonUtils.GsonHolder.getGson().toJson(editResponse));
      }

   }

   public void setMatchGuide(boolean b) {
      SpUtils.getDefault()
              .putBoolean2("matchGuide", b);
   }

   public void setAnchorShowType(int anchorShowType) {
      SpUtils.getDefault()
              .putInt2("anchorShowType", anchorShowType);
   }

   public void setNeedGuide(int needGuide) {
      SpUtils.getDefault()
              .putInt2("need_guide", needGuide);
   }

   public void saveTradeTip(ConfigEntry response) {
      if (response != null) {
         SpUtils.getDefault()
                 .putString2("tradeTip", GsonUtils.GsonHolder.getGson().toJson(response));
      }

   }

   public void setAccount(String account) {
      SpUtils.getDefault()
              .putString2("account", account);
   }

   public void setPassword(String password) {
      SpUtils.getDefault()
              .putString2("password", password);
   }

   /**
    * Stores an empty string rather than removing the key, so getPassword afterwards returns "",
    * the same as when no password was ever saved.
    */
   public void clearPassword() {
      SpUtils.getDefault()
              .putString2("password", "");
   }

   /**
    * Blanks the session tokens, ids, profile fields and flags. It leaves the account, password,
    * account list, guide flags and location times untouched; clearAccount and clearPassword remove
    * the first two separately.
    */
   public void clearLoginInfo() {
      SpUtils.getDefault()
              .putString2("accessToken", "");
      SpUtils.getDefault()
              .putString2("imAccessToken", "");
      SpUtils.getDefault()
              .putString2("userId", "");
      SpUtils.getDefault()
              .putString2("userStringId", "");
      SpUtils.getDefault()
              .putString2("imId", "");
      SpUtils.getDefault()
              .putString2("country", "");
      SpUtils.getDefault()
              .putString2("gender", "");
      SpUtils.getDefault()
              .putString2("userInfo", "");
      SpUtils.getDefault()
              .putBoolean2("is_complete", false);
      SpUtils.getDefault()
              .putBoolean2("has_password", false);
   }

   public void clearAccount() {
      SpUtils.getDefault()
              .putString2("account", "");
   }

   public String getAccessToken() {
      return SpUtils.getDefault()
              .getStringOrDefault("accessToken", "");
   }

   public String getAccount() {
      return SpUtils.getDefault()
              .getStringOrDefault("account", "");
   }

   /**
    * Returns a new empty list when nothing is stored. Otherwise Gson builds the list from the
    * stored JSON, and removeAccount and addAccount change that list and write it back.
    */
   public List<String> getAccountList() {
      List<String> list = new ArrayList<>();
      String listJson = SpUtils.getDefault()
              .getStringOrDefault("account_List", "");
      return !TextUtils.isEmpty(listJson) ? (List)GsonUtils.GsonHolder.getGson().fromJson(listJson, (new TypeToken<List<String>>() {
      }).getType()) : list;
   }

   public String getCountry() {
      return SpUtils.getDefault()
              .getStringOrDefault("country", "");
   }

   public String getGender() {
      return SpUtils.getDefault()
              .getStringOrDefault("gender", "");
   }

   public boolean hasPassword() {
      return SpUtils.getDefault()
              .getBooleanOrDefault("has_password", false);
   }

   public String getImAccessToken() {
      return SpUtils.getDefault()
              .getStringOrDefault("imAccessToken", "");
   }

   public String getImId() {
      return SpUtils.getDefault()
              .getStringOrDefault("imId", "");
   }

   public boolean isProfileComplete() {
      return SpUtils.getDefault()
              .getBooleanOrDefault("is_complete", false);
   }

   public String getLastBindCodeDate() {
      return SpUtils.getDefault()
              .getStringOrDefault("LastBindCodeDate" + this.getAccount(), "");
   }

   public int getAnchorShowType() {
      // Returns -1 when no type has been stored.
      return SpUtils.getDefault()
              .getIntOrDefault("anchorShowType", -1);
   }

   public long getLocationRequest() {
      // Returns 0 when no time has been stored.
      return SpUtils.getDefault()
              .getLongOrDefault("location_request", 0L);
   }

   public long getLocationSwitchRequest() {
      return SpUtils.getDefault()
              .getLongOrDefault("location_switch_request", 0L);
   }

   /**
    * Returns null when the key was never written. The empty string left by clearLoginInfo also
    * yields null, because Gson returns null for empty input.
    */
   public Account getUserInfo() {
      String userInfo = SpUtils.getDefault()
              .getString("userInfo");
      return userInfo != null ? GsonUtils.GsonHolder.getGson().fromJson(userInfo, Account.class) : null;
   }

   public int getNeedGuide() {
      // Defaults to 1 when unset, unlike the -1 and 0 defaults of the other numeric settings here.
      return SpUtils.getDefault()
              .getIntOrDefault("need_guide", 1);
   }

   public String getPassword() {
      return SpUtils.getDefault()
              .getStringOrDefault("password", "");
   }

   public ConfigEntry getTradeTip() {
      String tradeTip = SpUtils.getDefault()
              .getString("tradeTip");
      return tradeTip != null ? GsonUtils.GsonHolder.getGson().fromJson(tradeTip, ConfigEntry.class) : null;
   }

   /**
    * Based only on a non-empty IM token; the main access token is not checked.
    */
   public boolean isImLoggedIn() {
      return !TextUtils.isEmpty(this.getImAccessToken());
   }

   public boolean isMatchGuide() {
      return SpUtils.getDefault()
              .getBooleanOrDefault("matchGuide", false);
   }

   public void setAccessToken(String accessToken) {
      SpUtils.getDefault()
              .putString2("accessToken", accessToken);
   }

   /**
    * Removes only the first matching entry, and rewrites the list even when nothing matched.
    * account must be non-null, since equals is called on it.
    */
   public void removeAccount(String account) {
      List<String> accountList = this.getAccountList();
      Iterator<String> iterator = accountList.iterator();

      while(iterator.hasNext()) {
         String str = iterator.next();
         if (account.equals(str)) {
            iterator.remove();
            break;
         }
      }

      SpUtils.getDefault()
              .putString2("account_List", GsonUtils.GsonHolder.getGson().toJson(accountList));
   }

   /**
    * Moves or inserts the account at the front, keeping the most recent first. For ["a","b","c"],
    * addAccount("b") removes "b" and stores ["b","a","c"], while addAccount("d") stores
    * ["d","a","b","c"]. Empty stored entries are skipped when matching, and account must be
    * non-null.
    */
   public void addAccount(String account) {
      List<String> accountList = this.getAccountList();
      Iterator<String> iterator = accountList.iterator();

      while(iterator.hasNext()) {
         String str = iterator.next();
         if (!TextUtils.isEmpty(str) && account.equals(str)) {
            iterator.remove();
            break;
         }
      }

      accountList.add(0, account);
      SpUtils.getDefault()
              .putString2("account_List", GsonUtils.GsonHolder.getGson().toJson(accountList));
   }
}
