/*
 * Submits application requests to a remote service and records each accepted one in the "Users"
 * shared preferences. Each of the five submit methods sends the caller's JSON through
 * WebConnectService under its own service name. On a reply whose Result is "1", it stores the
 * reply's Data text under its Lsh inside a JSON object kept at key "Buiness", and sets
 * "CurrentLsh" to that Lsh. The two lookup methods turn a code into a spinner position by matching
 * the text before the first colon of each entry in a string-array resource. All methods share the
 * preferences and the editor created in the constructor.
 */
package com.hc.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.domain.WebConnectService;
import com.hc.view.R;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 这个类用于提交换证业务申请，解析返回的json并保存业务信息
 */
public class ExchangeCardUtil
{
	WebConnectService wcs;
	SharedPreferences sp;
	/**
	 * One editor shared by every submit method. Its puts reach storage only when commit is called,
	 * and that happens only on the success path.
	 */
	SharedPreferences.Editor editor;
	Context mContext;
	
	public ExchangeCardUtil(Context context)
	{
		mContext = context;
		sp = mContext.getSharedPreferences("Users", Context.MODE_PRIVATE);
		editor = sp.edit();
		wcs = new WebConnectService(mContext);
	}
	
	/**
	 * Returns "1" when the service accepted the request. Returns the service's Msg text when
	 * Result is anything else. Returns "" when the reply is empty or any JSON step throws, for
	 * example when Result, Data, Lsh or Msg is missing. Example: a reply
	 * {"Result":"1","Data":{"Lsh":"A1",...}} adds key A1, holding that Data text, to the stored
	 * map.
	 */
	public String submitExchangeOne(JSONObject mJsonObject)
	{
		String returnInfo = "";
		String mResultData = wcs.getDataFromService(mJsonObject.toString(), "CreateYwsq_CLHP_XSZ");
       // An empty reply skips parsing entirely, so the method returns "".
       if (!mResultData.equals("")) {

            String CurrentLsh = "";
            try {
                JSONObject mJsonObject2 = new JSONObject(mResultData);
                if (mJsonObject2.getString("Result").equals("1")) 
                {
                	String mJsonString = mJsonObject2.getString("Data");
    				JSONObject json = new JSONObject(mJsonString);
    				CurrentLsh = json.getString("Lsh");
    				String BuinessString = "";
    				JSONObject mJsonBuiness;
    				// Reads the stored map from Lsh to Data. An empty value means nothing has been
    				// stored yet, so a fresh object is started.
    				BuinessString = sp.getString("Buiness", "");
    				// Staged in the shared editor; it is written together with the updated map by
    				// the commit below.
    				editor.putString("CurrentLsh", CurrentLsh);
    				if (!BuinessString.equals(""))
    				{
    					mJsonBuiness = new JSONObject(BuinessString);
    				}
    				else
    				{
    					mJsonBuiness = new JSONObject();
    				}
    				// put replaces any earlier entry with the same Lsh, so a repeated Lsh keeps
    				// only the newest Data.
    				mJsonBuiness.put(CurrentLsh, mJsonString);
    				returnInfo = "1";
    				editor.putString("Buiness", mJsonBuiness.toString());
    				editor.commit();
                }
                else 
                {
                    returnInfo = mJsonObject2.getString("Msg");
                }
            } catch (JSONException e) 
            {
            }
        }
		return returnInfo;
	}
	
	/**
	 * Same flow and return values as submitExchangeOne, sent under the service name
	 * CreateYwsq_JSZ. Accepted results go into the same stored map and the same CurrentLsh key.
	 */
	public String submitExchangeTwo(JSONObject mJsonObject)
	{
		String returnInfo = "";
		String mResultData = wcs.getDataFromService(mJsonObject.toString(), "CreateYwsq_JSZ");
       if (!mResultData.equals("")) {

            String CurrentLsh = "";
            try {
                JSONObject mJsonObject2 = new JSONObject(mResultData);
                if (mJsonObject2.getString("Result").equals("1")) 
                {
                	String mJsonString = mJsonObject2.getString("Data");
    				JSONObject json = new JSONObject(mJsonString);
    				CurrentLsh = json.getString("Lsh");
    				String BuinessString = "";
    				JSONObject mJsonBuiness;
    				BuinessString = sp.getString("Buiness", "");
    				editor.putString("CurrentLsh", CurrentLsh);
    				if (!BuinessString.equals(""))
    				{
    					mJsonBuiness = new JSONObject(BuinessString);
    				}
    				else
    				{
    					mJsonBuiness = new JSONObject();
    				}
    				mJsonBuiness.put(CurrentLsh, mJsonString);
    				returnInfo = "1";
    				editor.putString("Buiness", mJsonBuiness.toString());
    				editor.commit();
                }
                else 
                {
                    returnInfo = mJsonObject2.getString("Msg");
                }
            } catch (JSONException e) 
            {
            }
        }
		return returnInfo;
	}
	
	/**
	 * Same flow and return values as submitExchangeOne, sent under CreateYwsq_CLLXFS, and stored
	 * in the shared map.
	 */
	public String submitExchangeThree(JSONObject mJsonObject)
	{
		String returnInfo = "";
		String mResultData = wcs.getDataFromService(mJsonObject.toString(), "CreateYwsq_CLLXFS");
       if (!mResultData.equals("")) {

            String CurrentLsh = "";
            try {
                JSONObject mJsonObject2 = new JSONObject(mResultData);
                if (mJsonObject2.getString("Result").equals("1")) 
                {
                	String mJsonString = mJsonObject2.getString("Data");
    				JSONObject json = new JSONObject(mJsonString);
    				CurrentLsh = json.getString("Lsh");
    				String BuinessString = "";
    				JSONObject mJsonBuiness;
    				BuinessString = sp.getString("Buiness", "");
    				editor.putString("CurrentLsh", CurrentLsh);
    				if (!BuinessString.equals(""))
    				{
    					mJsonBuiness = new JSONObject(BuinessString);
    				}
    				else
    				{
    					mJsonBuiness = new JSONObject();
    				}
    				mJsonBuiness.put(CurrentLsh, mJsonString);
    				returnInfo = "1";
    				editor.putString("Buiness", mJsonBuiness.toString());
    				editor.commit();
                }
                else 
                {
                    returnInfo = mJsonObject2.getString("Msg");
                }
            } catch (JSONException e) 
            {
            }
        }
		return returnInfo;
	}
	
	/**
	 * Same flow and return values as submitExchangeOne, sent under CreateYwsq_JZLXFS, and stored
	 * in the shared map.
	 */
	public String submitExchangeFour(JSONObject mJsonObject)
	{
		String returnInfo = "";
		String mResultData = wcs.getDataFromService(mJsonObject.toString(), "CreateYwsq_JZLXFS");
       if (!mResultData.equals("")) {

            String CurrentLsh = "";
            try {
                JSONObject mJsonObject2 = new JSONObject(mResultData);
                if (mJsonObject2.getString("Result").equals("1")) 
                {
                	String mJsonString = mJsonObject2.getString("Data");
    				JSONObject json = new JSONObject(mJsonString);
    				CurrentLsh = json.getString("Lsh");
    				String BuinessString = "";
    				JSONObject mJsonBuiness;
    				BuinessString = sp.getString("Buiness", "");
    				editor.putString("CurrentLsh", CurrentLsh);
    				if (!BuinessString.equals(""))
    				{
    					mJsonBuiness = new JSONObject(BuinessString);
    				}
    				else
    				{
    					mJsonBuiness = new JSONObject();
    				}
    				mJsonBuiness.put(CurrentLsh, mJsonString);
    				returnInfo = "1";
    				editor.putString("Buiness", mJsonBuiness.toString());
    				editor.commit();
                }
                else 
                {
                    returnInfo = mJsonObject2.getString("Msg");
                }
            } catch (JSONException e) 
            {
            }
        }
		return returnInfo;
	}

	/**
	 * Same flow and return values as submitExchangeOne, sent under CreateYwsq_JYHGZ, and stored in
	 * the shared map.
	 */
	public String submitExchangeFive(JSONObject mJsonObject)
	{
		String returnInfo = "";
		String mResultData = wcs.getDataFromService(mJsonObject.toString(), "CreateYwsq_JYHGZ");
       if (!mResultData.equals("")) {

            String CurrentLsh = "";
            try {
                JSONObject mJsonObject2 = new JSONObject(mResultData);
                if (mJsonObject2.getString("Result").equals("1")) 
                {
                	String mJsonString = mJsonObject2.getString("Data");
    				JSONObject json = new JSONObject(mJsonString);
    				CurrentLsh = json.getString("Lsh");
    				String BuinessString = "";
    				JSONObject mJsonBuiness;
    				BuinessString = sp.getString("Buiness", "");
    				editor.putString("CurrentLsh", CurrentLsh);
    				if (!BuinessString.equals(""))
    				{
    					mJsonBuiness = new JSONObject(BuinessString);
    				}
    				else
    				{
    					mJsonBuiness = new JSONObject();
    				}
    				mJsonBuiness.put(CurrentLsh, mJsonString);
    				returnInfo = "1";
    				editor.putString("Buiness", mJsonBuiness.toString());
    				editor.commit();
                }
                else 
                {
                    returnInfo = mJsonObject2.getString("Msg");
                }
            } catch (JSONException e) 
            {
            }
        }
		return returnInfo;
	}

	/**
	 * Scans register_spinner_data entries of the form code:label and returns the index whose code
	 * equals position. Example: with entries {"01:A","02:B"}, position "02" gives 1. No match
	 * gives 0, and with duplicate codes the last match wins, because later hits overwrite
	 * setPosition. Every entry must contain a colon, since indexOf then returns -1 and substring
	 * throws.
	 */
	public int setPositionByString(String position)
	{
		String[] array = mContext.getResources().getStringArray(R.array.register_spinner_data);
		int setPosition = 0;
		for(int i=0;i<array.length;i++)
		{
			String code = array[i].substring(0, array[i].indexOf(":"));
			if(position.equals(code))
			{
				setPosition = i;
			}
		}
		return setPosition;
	}
	
	/**
	 * Same lookup as setPositionByString, over change_one_tab_one_spinner_identifer. An unmatched
	 * IDType gives position 0.
	 */
	public int setIDTypeByString(String IDType)
	{
		String[] array = mContext.getResources().getStringArray(R.array.change_one_tab_one_spinner_identifer);
		int setPosition = 0;
		for(int i=0;i<array.length;i++)
		{
			String code = array[i].substring(0, array[i].indexOf(":"));
			if(IDType.equals(code))
			{
				setPosition = i;
			}
		}
		return setPosition;
	}
}
