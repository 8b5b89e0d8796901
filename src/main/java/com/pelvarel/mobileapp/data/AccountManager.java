package com.pelvarel.mobileapp.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.Encoder;
import com.pelvarel.mobileapp.base.util.JSONDownloader;
import com.pelvarel.mobileapp.base.util.JSONParser;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.welsavel.pelvarel.WelsaVel;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.login.AuthenticateModel;
import com.pelvarel.mobileapp.login.BadResponseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
	//the purpose of this class is to provide a universal access point to the user's information
	//and web actions associated with their account. The account data is cached and the credentials
	//are saved so the user can reopen the app and still be logged in.
	private static AccountManager instance = null;
	private static final String ACCOUNT_FILE_NAME = "webAccountData";
	private static final String LOG_TAG = "AccountManager";

	public WebAccountModel accountInfo = new WebAccountModel();

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}

		return instance;
	}

	public void attemptAutoLogin(Context context) {
		AccountDB flAccountDB = new AccountDB(context);
		WebAccountModel account = AccountManager.getInstance().accountInfo;
		HashMap<String, String> loginCredentials = flAccountDB.getSavedCredentials();
		if (loginCredentials != null) {
			account.email = loginCredentials.get(AccountDB.COL.EMAIL_ADDRESS.name());
			account.password = loginCredentials.get(AccountDB.COL.PASSWORD.name());
			account.oauthKey = loginCredentials.get(AccountDB.COL.AUTH_KEY.name());
			if (account.email != null && account.password != null) {
				//Not going to mess with adding the loading screen.  Just get the oauth key
				AuthenticateModel resp = authenticate(context, account.email, account.password, (account.oauthKey==null));
				if (resp != null && resp.verificationStatus > 0) {
					if (!AccountManager.getInstance().accountInfo.isEmpty()) {
						return;
					}
				}
			}
		}
		//If we made it here, then we haven't gotten account auth info for one reason or another
		logout(context);
	}

	//
	// Rate our App
	//
	public int sendRateAppFeedBack(JSONObject feedBackJSON, String versionNumber) {
		HTTPResponseModel httpResponse = null;
		try {
			String url = "https://api.retailer.example/api/Feedback/<COMPANY_ID>/apps/<VERSION_NAME>/";
			url = url.replace("<VERSION_NAME>", versionNumber );
			url = url.replace("<COMPANY_ID>", String.valueOf(21) );
			boolean needsAuthentication = false;

			httpResponse = JSONDownloader.postRequest(url, feedBackJSON.toString(), needsAuthentication);
		} catch (Exception e) {
			httpResponse = new HTTPResponseModel();
		}

		return httpResponse.responseCode;
	}

	/**
	 * 
	 * @param context
	 * @param email - account email address
	 * @param password - account password
	 * @param bNeedsAuthKey - True = return oAuth key from auth API.  False = skip getting oauth key from auth API.
	 * @return AuthenticateModel - contains auth api response logic, or null when the request failed
	 */
	public AuthenticateModel authenticate(Context context, String email, String password, boolean bNeedsAuthKey) {
		AuthenticateModel authenticateInfo = new AuthenticateModel();
		try {
			//you only need to md5 encode the password if it isn't encrypted already
			//it can come to this place already encrypted if the user is attempting the auto relogin feature
			if (!password.equals(accountInfo.password)) {
				accountInfo.password = Encoder.MD5Encode(password);
			} else {
				accountInfo.password = password;
			}
			String url = "https://api.retailer.example/API/v3/Customers/WebAccount/Authenticate";
			//need to assemble our json object from all our inputs
			JSONObject requestObject = new JSONObject(); 
			requestObject.put("companyId",21);
			requestObject.put("email",email);
			requestObject.put("password",accountInfo.password);
			requestObject.put("needsAuthKey",bNeedsAuthKey);
			requestObject.put("vipStoreNumber", "25273");
			boolean needsAuthentication = false;

			//call the actual auth api
			HTTPResponseModel httpResponse = JSONDownloader.postRequest(url, requestObject.toString(), needsAuthentication);

			//if the response code is greater than 400, we have some sort of error, whether its network or format
			if (httpResponse.responseCode >= 400) {
				authenticateInfo = null;
			} else {

				//make sure the webCustomerId is good
				if (httpResponse.responseBody.getString("webCustomerId").equals("null")) {
					authenticateInfo.verificationStatus = 0;
				} else {

					//here were good and have an account which isn't bad to save stuff
					String savedOauthKey = accountInfo.oauthKey;
					accountInfo = Mapper.JSONToWebAccount(httpResponse.responseBody);
					//get the oauthkey from the account object
					accountInfo.oauthKey = bNeedsAuthKey ? JSONParser.getString(httpResponse.responseBody, "authKey") : savedOauthKey;
					//Save the information into the password saver
					AccountDB flAccountDB = new AccountDB(context);
					flAccountDB.saveLoginCredentials(this.accountInfo.email, this.accountInfo.password, this.accountInfo.oauthKey);

					//Cache the account data
					JSONDownloader.saveJSONObjectToCache(context, AccountManager.ACCOUNT_FILE_NAME, httpResponse.responseBody);

					//If the user's Web Account is different from the verified one, clear out the verified one.
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
					if (accountInfo.webAccountNumber != null
							&& !accountInfo.webAccountNumber.equals(sharedPreferences.getString(
							"sms_web_account_id", ""))) {
						SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
						prefsEditor.remove("sms_web_account_id");
						prefsEditor.remove("sms_phone_number");
						prefsEditor.remove("sms_valid");
						prefsEditor.apply();
					}

					//Set the appropriate return params
					authenticateInfo.webCustomerId = this.accountInfo.webAccountNumber;
					authenticateInfo.authKey = this.accountInfo.oauthKey;
					authenticateInfo.vipAccount = this.accountInfo.vipAccount.vipAccountNumber;
					authenticateInfo.verificationStatus = 1;
				}
			}
		} catch (JSONException e) {
			authenticateInfo = null;
		} catch (Exception e) {
			authenticateInfo = null;
			
		}
		return authenticateInfo;
	}

	public boolean createVipAccount(Context context, String dobString, String gender, 
			HashMap<String, String> subscriptions) throws BadResponseException {
		boolean success = false;
		try {
			JSONObject account = new JSONObject();
			account.put("companyId", 21);
			account.put("vipStoreNumber", "25273");
			account.put("vipAccount", "");
			account.put("email", accountInfo.email);
			account.put("firstName", accountInfo.firstName);
			account.put("lastName", accountInfo.lastName);

			//adding the address information
			JSONObject address = new JSONObject();
			address.put("addressLine1", accountInfo.address.addressLine1);
			address.put("addressLine2", accountInfo.address.addressLine2);
			address.put("city", accountInfo.address.city);
			address.put("state", accountInfo.address.state);
			address.put("zipCode", accountInfo.address.zipCode);
			account.put("address", address);

			account.put("dateOfBirth", dobString);
			account.put("primaryPhone", accountInfo.primaryPhone);
			String mobilePhone = accountInfo.mobilePhone;
			if(mobilePhone == null){
				mobilePhone = accountInfo.primaryPhone;
			}
			account.put("mobilePhone", mobilePhone);
			account.put("gender", gender);
			//set the VIP message subscriptions
			JSONArray subscriptions_json = new JSONArray();
			if (subscriptions != null) {
				Iterator<String> iter = subscriptions.keySet().iterator();
				while (iter.hasNext()) {
					String messageType = iter.next();
					JSONObject item = new JSONObject();
					item.put("messageType", messageType);
					item.put("action", subscriptions.get(messageType));
					subscriptions_json.put(item);
				}
			}
			account.put("vipMessageSubscriptions", subscriptions_json);
			String url = "https://api.retailer.example/API/v3/Customers/VIP";
			boolean needsAuthentication = true;
			HTTPResponseModel response = JSONDownloader.postRequest(url, account.toString(), needsAuthentication);
			if (response.responseBody != null) {
				accountInfo.vipAccount = Mapper.JSONToVIPAccount(response.responseBody);
				WelsaVel.setNeedsWelsaVelRefresh();
				JSONDownloader.saveJSONObjectToCache(context, AccountManager.ACCOUNT_FILE_NAME, Mapper.WebAccountToJSON(accountInfo));
				success = true;
			}
		} catch (Exception e) {
			
		}
		return success;
	}

	public String createWebAccount(Context context, WebAccountModel webAccount, 
			String password, String confirmPassword, HashMap<String, String> message_subscriptions) throws BadResponseException {
		String newWebAccountID = null;
		JSONObject parsedResponse = null;

		//Create the web account, combined with a VIP entry if one is given
		try {
			//We need to populate the accountInfo.password field with the MD5 version of the password.
			accountInfo.password = Encoder.MD5Encode(password);

			JSONObject account = new JSONObject();


			account.put("companyId", 21);
			account.put("email", webAccount.email);
			account.put("firstName", webAccount.firstName);
			account.put("lastName", webAccount.lastName);

			account.put("dateOfBirth", webAccount.dob);
			account.put("primaryPhone", webAccount.primaryPhone);
			account.put("mobilePhone", webAccount.mobilePhone);
			account.put("password", password);
			account.put("confirmPassword", confirmPassword);

			//adding the address information
			JSONObject address = new JSONObject();
			address.put("addressLine1", webAccount.address.addressLine1);
			address.put("addressLine2", webAccount.address.addressLine2);
			address.put("city", webAccount.address.city);
			address.put("state", webAccount.address.state);
			address.put("zipCode", webAccount.address.zipCode);
			account.put("address", address);

			// Add VIP account elements, if we're combining
			if (webAccount.vipAccount.vipStoreNumber != null) {
				account.put("vipStoreNumber", webAccount.vipAccount.vipStoreNumber);
				account.put("gender", webAccount.vipAccount.gender);

				JSONArray subscriptions = new JSONArray();
				if (message_subscriptions != null) {
					Iterator<String> iter = message_subscriptions.keySet().iterator();
					while (iter.hasNext()) {
						String messageType = iter.next();
						JSONObject item = new JSONObject();
						item.put("messageType", messageType);
						item.put("action", message_subscriptions.get(messageType));
						subscriptions.put(item);
					}
				}
				account.put("vipMessageSubscriptions", subscriptions);
			}

			String url = "https://api.retailer.example/api/v3/Customers/WebAccount";
			//Creating a web account does not need an oauth key
			boolean needsAuthentication = false;

			HTTPResponseModel response = JSONDownloader.postRequest(url, account.toString(), needsAuthentication);
			parsedResponse = response.responseBody;
		} catch (Exception e) {
		}

		if (parsedResponse != null) {
			try {
				if (parsedResponse.has("webCustomerId")) {
					newWebAccountID = parsedResponse.getString("webCustomerId");
					//CORE METRICS
					CoreMetrics.fireRegistration(newWebAccountID, webAccount.email,
							webAccount.address.city, webAccount.address.state, webAccount.address.zipCode,
							"account created");
					WelsaVel.setNeedsWelsaVelRefresh();
				} else {
					if (parsedResponse.has("Response") && parsedResponse.getString("Response").equals("403")) {
						throw new BadResponseException("Account already exists.");
					} else if (parsedResponse.has("Response") && parsedResponse.getString("Response").equals("500")) {
						throw new BadResponseException("Internal server error.");
					}
				}
			} catch (JSONException e) {
			}
		}

		return newWebAccountID;
	}

	public boolean createWebAccountExistingVIP(Context context, String email, String lastName,
			String password, String confirmPassword) throws BadResponseException {
		boolean success = false;
		try {
			JSONObject account = new JSONObject();

			account.put("companyId", 21);
			account.put("email", email);
			account.put("lastName", lastName);
			account.put("password", password);
			account.put("confirmPassword", confirmPassword);
			account.put("vipStoreNumber", "25273");
			String url = "https://api.retailer.example/api/v3/Customers/WebAccount/ExistingVIP";
			boolean needsAuthentication = false;
			HTTPResponseModel response = JSONDownloader.postRequest(url, account.toString(), needsAuthentication);

			if (response.responseBody != null) {
				this.accountInfo = Mapper.JSONToWebAccount(response.responseBody);

				WelsaVel.setNeedsWelsaVelRefresh();
				//Store the MD5 version of the password.
				this.accountInfo.password = Encoder.MD5Encode(password);
				JSONDownloader.saveJSONObjectToCache(context, AccountManager.ACCOUNT_FILE_NAME, response.responseBody);
				success = true;
			}
		} catch (Exception e) {
		}
		return success;
	}

	public boolean getOffers() {
		boolean success = false;
		try {
			String url = "https://api.retailer.example/API/v3/Customers/VIP/<COMPANY_ID>/<VIP_NUMBER>/offers/availability";
			url = url.replace("<COMPANY_ID>",String.valueOf(21) );
			url = url.replace("<VIP_NUMBER>", accountInfo.vipAccount.vipAccountNumber);
			boolean needsAuthentication = true;
			
			//Create the submittable request
			JSONArray reqParams = new JSONArray();
			PromotionModel[] existingPromotions = accountInfo.vipAccount.promotions;
			if (existingPromotions != null) {
				for (PromotionModel promotion : existingPromotions) {
					JSONObject param = new JSONObject();
					param.put("companyNumber", 21);
					param.put("CPC", promotion.CPC);
					reqParams.put(param);
				}
			}
			HTTPResponseModel response = JSONDownloader.postRequest(url, reqParams.toString(), needsAuthentication);

			JSONArray arrayJSON = response.responseBody.getJSONArray("Values");
			ArrayList<PromotionModel> newOffers = new ArrayList<PromotionModel>();
			for (int i = 0; i < arrayJSON.length(); i++) {
				JSONObject currOffer = arrayJSON.getJSONObject(i);
				String offerStatus = currOffer.getString("status");
				if (existingPromotions != null && offerStatus.equals("available")) {
					int offerID = findOfferByCPC(existingPromotions, currOffer.getString("CPC"));
					if (offerID >= 0) {
						newOffers.add(existingPromotions[offerID]);
					}
				} else if (offerStatus.equals("newOffer")) {
					PromotionModel newOffer = Mapper.JSONToPromotion(currOffer.getJSONObject("offer"));
					newOffers.add(newOffer);
				}
			}

			//Trim down the object into an array
			PromotionModel[] promotions = newOffers.toArray(new PromotionModel[newOffers.size()]);
			accountInfo.vipAccount.promotions = promotions;
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	public boolean getVIPAccount(Context context, String vipAccountNumber, String phoneNumber, String mobilePhoneNumber, String emailAddress) {
		// VIP lookup endpoint always expects data to be filled in a particular way.
		// '<URL>/<VipStoreNumber>/<AccountID>/<PhoneNumber>/<MobilePhoneNumber>/<EmailAddress>/'
		boolean success = false;
		try {
			// If AccountID is empty, set it as NA
			if (vipAccountNumber.isEmpty()) {
				vipAccountNumber = "NA";
			}
			// If Phone Numbers are empty, set them as NA
			if (phoneNumber.isEmpty()) {
				phoneNumber = "NA";
			}
			if (mobilePhoneNumber.isEmpty()) {
				mobilePhoneNumber = "NA";
			}
			// If Email is empty, set it as NA
			if (emailAddress.isEmpty()) {
				emailAddress = "NA";
			}

			String url = "https://api.retailer.example/API/v3/Customers/VIP";
			boolean needsAuthentication = true;
			url = url + "/" + "25273" + "/" + vipAccountNumber + "/" +
					phoneNumber + "/" + mobilePhoneNumber + "/" + emailAddress + "/";
			JSONObject response = JSONDownloader.getRequest(url, needsAuthentication);
			if (response != null) {
				JSONArray foundAccounts = response.getJSONArray("matchingCustomers");
				JSONObject accountInfoJSON = foundAccounts.getJSONObject(0);
				accountInfo.vipAccount = Mapper.JSONToVIPAccount(accountInfoJSON);
				JSONDownloader.saveJSONObjectToCache(context, AccountManager.ACCOUNT_FILE_NAME, Mapper.WebAccountToJSON(accountInfo));
				success = true;
			}
		} catch (Exception e) {
		}
		return success;
	}

	/*
	 * Restores the cached web account together with its saved oauth key.
	 * If no oauth key can be found, the user is logged out.
	 */
	public void launchWindowLogin(Context context) {
		try {
			//Load the cached web account, if any
			JSONObject webAccountAsJSON = JSONDownloader.loadJSONObjectFromCache(context, AccountManager.ACCOUNT_FILE_NAME);
			if (webAccountAsJSON != null) {
				this.accountInfo = Mapper.JSONToWebAccount(webAccountAsJSON);
			}
			String oauthKey = getOAuthKey(context); //Keys could be null at this point
			if (TextUtils.isEmpty(oauthKey)) {
				this.logout(context); //If there was a bad state with either of the items, just remove the accountInfo data
			} else {
				this.accountInfo.oauthKey = oauthKey;
			}
		} catch (JSONException e) {
		}
	}

	//Helper method to get just the auth key if necessary.
	String getOAuthKey(Context context) {
		String authKey = null;
		if (accountInfo != null && !accountInfo.isEmpty()) {
			if(!TextUtils.isEmpty(accountInfo.email)
					&& !TextUtils.isEmpty(accountInfo.webAccountNumber)) {
				AccountDB acctDB = new AccountDB(context);
				HashMap<String, String> savedCredentials = acctDB.getSavedCredentials();
				if(savedCredentials != null
						&& accountInfo.email.equals(savedCredentials.get(AccountDB.COL.EMAIL_ADDRESS.name()))){
					authKey = savedCredentials.get(AccountDB.COL.AUTH_KEY.name());
				}
			}
		}
		return authKey;
	}

	public boolean linkAccounts(Context context, String webAccount, String vipAccount, String email) {
		boolean success = false;
		try {
			JSONObject reqBody = new JSONObject();
			reqBody.put("companyId", 21);
			reqBody.put("webCustomerId", webAccount);
			reqBody.put("vipStoreNumber", "25273");
			reqBody.put("vipAccount", vipAccount);
			reqBody.put("email", email);

			String url = "https://api.retailer.example/API/v3/Customers/WebAccount/LinkToVIP";
			boolean requiresCredentials = true;

			JSONObject response = JSONDownloader.putRequest(url, reqBody.toString(), requiresCredentials);
			if (response != null) {
				accountInfo = Mapper.JSONToWebAccount(response);
				WelsaVel.setNeedsWelsaVelRefresh();
				JSONDownloader.saveJSONObjectToCache(context, AccountManager.ACCOUNT_FILE_NAME, response);
				success = true;
			}
		} catch (Exception e) {
		}
		return success;
	}

	public void login(final Context context, final String emailAddress, final String password, BaseFragment fragment,
		final LoadingScreen loading, final TextView noMatchText, final Runnable loginSuccessRunnable) {
		loading.setVisibility(View.VISIBLE);
		if (noMatchText != null) {
			noMatchText.setVisibility(View.GONE);
		}
		try {
			accountInfo.password = Encoder.MD5Encode(password);
		} catch (Exception e) {
		}
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() { 
			private static final int WEBSERVICE_FAILED = -1;
			private static final int INCORRECT_LOGIN = 0;
			private static final int SUCCESS_STATUS = 1;
			private boolean needsAuthKey = true; 

			@Override
			protected Integer doInBackground(Void... params) {
				AuthenticateModel authenticateInfo = AccountManager.this.authenticate(context, 
						emailAddress, password, needsAuthKey);

				if (authenticateInfo == null) {
					//there was a problem somewhere calling one of these functions which basically means we didn't 
					//get a response or something bad happened before we got a reason code
					return WEBSERVICE_FAILED;
				} else if (authenticateInfo.verificationStatus > 0) {
					//the user provided everything right and now we are going to let them in
					return SUCCESS_STATUS;
				}
				//the call worked but the credentials were not accepted
				return INCORRECT_LOGIN;
			}

			@Override
			protected void onPostExecute(Integer result) {
				loading.setVisibility(View.GONE);
				int status = result.intValue();

				if (status == SUCCESS_STATUS) {
					if (loginSuccessRunnable != null) {
						loginSuccessRunnable.run();
					}
				} else if (status == INCORRECT_LOGIN && noMatchText != null) {
					//show the no match message on the screen
					noMatchText.setVisibility(View.VISIBLE);
				}
			}
		};
		task.execute();

	}

	public void loginGuest(Context context) {
		logout(context);
	}

	public void logout(Context context) {
		//reset to a blank web account and erase the saved credentials
		accountInfo = new WebAccountModel();
		AccountDB flAccountDB = new AccountDB(context);
		flAccountDB.eraseLoginCredentials(context);
		//Empty the webaccount file
		JSONDownloader.saveJSONObjectToCache(context, AccountManager.ACCOUNT_FILE_NAME, new JSONObject());
	}

	public boolean sendForgotPasswordEmail(String email) {
		boolean sendForgotEmail_SUCCESS = false;
		try {
			String url = "https://api.retailer.example/api/v3/Customers/WebAccount/ForgotPassword";
			boolean needsAuthentication = false;
			JSONObject requestObject = new JSONObject();
			requestObject.put("companyID",21);
			requestObject.put("email",email);

			JSONObject response = JSONDownloader.putRequest(url, requestObject.toString(), needsAuthentication);
			if (response != null) {
				sendForgotEmail_SUCCESS = Boolean.parseBoolean(response.getString("Response"));
			}
		} catch (Exception e) {
		}
		return sendForgotEmail_SUCCESS;
	}

	public boolean verifyAccount(String email, String verificationCode) {
		//this method sends the verification code for the account the user registered to the api
		boolean verify = false;
		try {
			String url = "https://api.retailer.example/API/v3/Customers/WebAccount/Verify";
			boolean needsAuthentication = false;
			JSONObject requestObject = new JSONObject();
			requestObject.put("companyId",21);
			requestObject.put("email",email);
			requestObject.put("verificationCode",verificationCode);

			JSONObject response = JSONDownloader.putRequest(url, requestObject.toString(), needsAuthentication);
			if (response != null) {
				verify = true;
			}
		} catch (Exception e) {
		}
		return verify;
	}
	
	/**
	 * Sends the e-mail verification code of the account being created (accountInfo.email).
	 * Returns the verified user, or null when the code was not accepted.
	 */
	public User verifyAccount(String verificationCode) {
		if (!verifyAccount(accountInfo.email, verificationCode)) {
			return null;
		}
		User user = new User();
		user.setFirstName(accountInfo.firstName);
		user.setLastName(accountInfo.lastName);
		user.setEmail(accountInfo.email);
		return user;
	}

	public boolean verifyDeviceCheckIsVerified(String mobilePhone) {
		boolean isVerified = false;
		try {
			String url = "https://api.retailer.example/API/DeviceVerification";
			JSONObject responseJSON = JSONDownloader.getRequest(url + "/" + accountInfo.webAccountNumber + "/" + mobilePhone, false);
			if (responseJSON != null) {
				String webCustomerId = responseJSON.getString("webCustomerId");
				String status = responseJSON.getString("status");
				if ((webCustomerId.equals(this.accountInfo.webAccountNumber))
						&& status.equals("valid")) {
					isVerified = true;
				}
			}
		} catch(Exception e) {
		}
		return isVerified;
	}
	
	public boolean verifyDeviceCheckPin(String mobilePhone, String verificationPin) {
		boolean verifyPin_SUCCESS = false;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("webAccountId", this.accountInfo.webAccountNumber);
			jsonObject.put("mobilePhone", mobilePhone);
			jsonObject.put("code", verificationPin);
			
			String url = "https://api.retailer.example/API/DeviceVerification";
			JSONObject responseJSON = JSONDownloader.putRequest(url, jsonObject.toString(), false);
			if (responseJSON != null) {
				String webCustomerId = responseJSON.getString("webCustomerId");
				String status = responseJSON.getString("status");
				if ((webCustomerId.equals(this.accountInfo.webAccountNumber))
						&& status.equals("valid")) {
					verifyPin_SUCCESS = true;
				}
			}
		} catch (Exception e) {
		}
		return verifyPin_SUCCESS;
	}
	
	public String verifyDeviceSendSMS(String mobilePhone) {
		//this method asks the device verification API to send a verification SMS to the given
		//phone number and returns the status the api reports, or "error" if the call failed
		String statusWebAPIReturn = "error";
		HTTPResponseModel httpResponse = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("webAccountId", this.accountInfo.webAccountNumber);
			jsonObject.put("mobilePhone", mobilePhone);
			jsonObject.put("companyId", 21);

			String url = "https://api.retailer.example/API/DeviceVerification";
			httpResponse = JSONDownloader.postRequest(url, jsonObject.toString(), false);
			if ((httpResponse != null) && (httpResponse.responseCode == 200)) {
				statusWebAPIReturn = httpResponse.responseBody.getString("status");
			}
		} catch (Exception e) {
		}
		
		return statusWebAPIReturn;
	}

	private int findOfferByCPC(PromotionModel[] existingOffers, String cpc) {
		for (int i = 0; i < existingOffers.length; i++) {
			if (existingOffers[i].CPC.equals(cpc)) {
				return i;
			}
		}
		return -1;
	}
}
