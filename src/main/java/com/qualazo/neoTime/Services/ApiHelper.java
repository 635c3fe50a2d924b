/*
 * Wraps HTTP calls to a remote attendance service on top of Volley and turns their JSON replies
 * into the app's model objects. A small set of low-level helpers (authorized GET, POST, PUT and
 * DELETE, a second GET variant and a plain string request) build a request and put it on
 * MyApplication's shared request queue. All but the string request add a bearer token read from
 * the member held by MyApplication's preference manager. Each endpoint method fills a String map,
 * wraps it in a JSONObject, hands it to one helper and parses the reply in its listener, mostly
 * with Gson, before calling APICallback.onResponse with a data value, a success flag and a
 * message. Every call is asynchronous: methods return once the request is queued, and results only
 * arrive through the callbacks.
 */
package com.qualazo.neoTime.Services;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.qualazo.neoTime.Models.Attendances;
import com.qualazo.neoTime.Models.ClockInOut;
import com.qualazo.neoTime.Models.Company;
import com.qualazo.neoTime.Models.History;
import com.qualazo.neoTime.Models.Leave;
import com.qualazo.neoTime.Models.Member;
import com.qualazo.neoTime.Models.Notice;
import com.qualazo.neoTime.Models.Role;
import com.qualazo.neoTime.Models.SmartLock;
import com.qualazo.neoTime.Models.Tasks;
import com.qualazo.neoTime.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use ApiHelper.method(...) directly; the only mutable field is
 * PageSize, and the request helpers keep no state between calls.
 */
public class ApiHelper {
    /**
     * Shared page size, starting at 25. It is public, so code can write it directly as well as
     * through setPageSize, and no range check is applied.
     */
    public static int PageSize = 25;

    /**
     * Returns the current shared value: 25 unless setPageSize or a direct write has changed it.
     */
    public static int getPageSize() {
        return PageSize;
    }

    /**
     * Stores the value as given, so zero or negative sizes are kept. Being static, the change is
     * seen by every caller in the process.
     */
    public static void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * Builds a URL query suffix from the map. An empty map gives an empty string. Otherwise the
     * result is "?" followed by key=value pairs, each ending in "&", so {content=hi} gives
     * "?content=hi&". Keys and values are appended as given, with no encoding. sendRequest and
     * sendFeedback run user text through Uri.encode before calling this.
     */
    public static String mapToQueryString(Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder();
        // Only a non-empty map gets the leading "?", so appending the result of an empty map
        // leaves the URL unchanged.
        if (params.size() > 0) urlBuilder.append("?");
        // The pairs come out in the map's iteration order. For the HashMaps used in this class
        // that order is unspecified, so the URL's parameter order may not match the order of the
        // put calls.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Every pair, including the last, ends with "&", so the result always carries a
            // trailing "&". A null value is appended by StringBuilder as the text "null".
            urlBuilder.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        return urlBuilder.toString();
    }

    /**
     * Sends an authorized GET and forwards the parsed JSON reply to callback. On any Volley error,
     * whatever its kind, the callback gets a built object with success false, error true,
     * errorCode -9999 and the fixed message "Token is expired.". If that object cannot be built,
     * the callback gets null. If an exception is thrown while building or queuing the request, it
     * is only printed and the callback is not called.
     */
    public static void callAPIGet(String url, JSONObject parameters, final Response.Listener<JSONObject> callback) {
        try {
            // JsonObjectRequest parses the reply body as a JSON object. A body that is not a JSON
            // object is reported as a Volley error and takes the error branch below. parameters is
            // passed as the request's JSON body argument.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, parameters
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Success path: the reply is handed on exactly as Volley parsed it.
                    callback.onResponse(response);
                }
            }, error -> {
                try {
                    // Builds an error reply in the shape the endpoint methods test. "error" set to
                    // true makes their getBoolean("error") checks fail, and the absent "data" key
                    // sends the GET parsers to their else branches.
                    JSONObject result = new JSONObject();
                    result.put("success", false);
                    result.put("error", true);
                    result.put("errorCode", -9999);
                    result.put("message", "Token is expired.");
                    callback.onResponse(result);
                } catch (JSONException e) {
                    // The puts use constant keys and values, but JSONException is checked and must
                    // be handled. In that case the callback receives null.
                    e.printStackTrace();
                    callback.onResponse(null);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Volley calls getHeaders when it sends the request, so the token is read at
                    // send time, not when callAPIGet is called. The call chain requires the
                    // preference manager to return a member. A null token means no Authorization
                    // header is added, and the request goes out unauthenticated.
                    Map<String, String> headers = new HashMap<String, String>();
                    if (MyApplication.getMyApplication().getPrefManager().getMember().getToken() != null) {
                        headers.put("Authorization", "Bearer " + MyApplication.getMyApplication().getPrefManager().getMember().getToken());
                    }
                    return headers;
                }
            };
            // Queuing returns at once. The listeners run later on Volley's delivery thread, so any
            // code after a call to this method runs before the reply arrives.
            MyApplication.getMyApplication().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            // Here an exception is only printed. callAPIPost, callAPIPut and callAPIDelete pass
            // null to the callback in the same situation, but this method does not.
            e.printStackTrace();
        }
    }

    /**
     * POST variant of callAPIGet. On a Volley error the built object carries errorCode -9999 and
     * the message "Call api error." followed directly by the error's localized message. If that
     * object cannot be built, nothing reaches the callback. An exception thrown while building or
     * queuing the request is printed and reported as null.
     */
    public static void callAPIPost(String url, JSONObject parameters, final Response.Listener<JSONObject> callback) {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, parameters
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    callback.onResponse(response);
                }
            }, error -> {
                try {
                    JSONObject result = new JSONObject();
                    result.put("success", false);
                    result.put("error", true);
                    result.put("errorCode", -9999);
                    // String concatenation turns a null localized message into the text "null",
                    // giving "Call api error.null". saveAttendance passes this message on to its
                    // caller as is.
                    result.put("message", "Call api error." + error.getLocalizedMessage());
                    callback.onResponse(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The header is added when MyApplication.getMember() is non-null. The token
                    // itself is then read through the preference manager's member, as in
                    // callAPIGet.
                    if (MyApplication.getMyApplication().getMember() != null) {
                        headers.put("Authorization", "Bearer " + MyApplication.getMyApplication().getPrefManager().getMember().getToken());
                    }
                    return headers;
                }
            };
            // The request is only queued here. The reply, or the built error object, reaches
            // callback later.
            MyApplication.getMyApplication().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during building or queuing is reported as a null reply, which the
            // endpoint methods' jsonObject != null tests route to their failure branch.
            callback.onResponse(null);
        }
    }

    /**
     * PUT variant. Any Volley error is logged at debug level and reported to callback as null, so
     * methods built on PUT see every failure only as a null reply, with no error code or message.
     */
    public static void callAPIPut(String url, JSONObject parameters, final Response.Listener<JSONObject> callback) {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PUT, url, parameters
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    callback.onResponse(response);
                }
            }, error -> {
                // Log.d takes the tag first, so the literal "error: %s" is the log tag and the
                // error text is the message. No formatting takes place.
                Log.d("error: %s", error.toString());
                // The callback gets null for a failed PUT, so PUT callers must test for null
                // before reading the reply.
                callback.onResponse(null);
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    if (MyApplication.getMyApplication().getMember() != null) {
                        // Same header rule as callAPIPost: the guard uses
                        // MyApplication.getMember(), and the token comes from the preference
                        // manager's member.
                        headers.put("Authorization", "Bearer " + MyApplication.getMyApplication().getPrefManager().getMember().getToken());
                    }
                    return headers;
                }
            };
            // Only queues the request. updateCompany, updateMember, updateLeave, updateTask,
            // updateAttendance and updateProfile reach the server through here.
            MyApplication.getMyApplication().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or queuing the request becomes a null reply, the same as
            // a Volley error.
            callback.onResponse(null);
        }
    }

    /**
     * DELETE variant with the same error handling as callAPIPut: errors are logged at debug level
     * and the callback gets null. It uses an anonymous ErrorListener class where callAPIPut uses a
     * lambda, with the same effect.
     */
    public static void callAPIDelete(String url, JSONObject parameters, final Response.Listener<JSONObject> callback) {
        try {
            // removeNotice and removeMember pass an empty JSONObject here, so the request carries
            // an empty JSON object as its body argument.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.DELETE, url, parameters
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    callback.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same tag-as-format pattern as callAPIPut: "error: %s" is the log tag.
                    Log.d("error: %s", error.toString());
                    callback.onResponse(null);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Same token guard as the POST and PUT helpers.
                    if (MyApplication.getMyApplication().getMember() != null) {
                        headers.put("Authorization", "Bearer " + MyApplication.getMyApplication().getPrefManager().getMember().getToken());
                    }
                    return headers;
                }
            };
            MyApplication.getMyApplication().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or queuing the request becomes a null reply.
            callback.onResponse(null);
        }
    }

    /**
     * Plain GET that still adds the Authorization header whenever MyApplication has a member,
     * using the same guard as callAPIPost. It differs from callAPIGet in that guard, in its error
     * handling and in overriding the body content type.
     */
    public static void callAPIGetNoAuth(String url, JSONObject parameters, final Response.Listener<JSONObject> callback) {
        try {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, parameters
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    callback.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the callback gets null, as with callAPIPut and callAPIDelete.
                    Log.d("error: %s", error.toString());
                    callback.onResponse(null);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Same guard and token source as callAPIPost, so a token is sent whenever a
                    // member is present.
                    if (MyApplication.getMyApplication().getMember() != null) {
                        headers.put("Authorization", "Bearer " + MyApplication.getMyApplication().getPrefManager().getMember().getToken());
                    }
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // Queued on the same shared queue as the other helpers.
            MyApplication.getMyApplication().addToRequestQueue(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse(null);
        }
    }

    /**
     * Fetches url as raw text. StringRequest's two-listener constructor uses GET, and no
     * getHeaders override is added, so no Authorization header is sent with this request.
     */
    public static void callStringRequest(String url, final Response.Listener<String> callback) {
        try {
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The callback runs before the response is logged. On a Volley error the
                    // callback gets null.
                    callback.onResponse(response);
                    Log.e("APiHlper", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logs the Volley error at error level under the tag "APiHlper" before handing
                    // null to the callback.
                    Log.e("APiHlper", error.toString());
                    callback.onResponse(null);
                }
            });
            // Queued on MyApplication's shared queue. The method returns at once, and either the
            // text or null arrives later.
            MyApplication.getMyApplication().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or queuing the request is printed and reported as null.
            callback.onResponse(null);
        }
    }

    /**
     * ************ POST ********************************************
     */
    public static void login(String email, String password, String deviceInfo, final APICallback callback) {
        // Posts email, password and deviceInfo. A reply with a "data" key is read by hand into a
        // Member: token and expires come from data, and the rest comes from data.user. Any missing
        // field or wrong type throws JSONException, and the caller gets null, false and the
        // exception's message. A reply without "data" gives the fixed wrong-credentials message.
        String url = "https://attendance-api.example/api/v1/auth/login";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("deviceInfo", deviceInfo);

        ApiHelper.callAPIPost(url, new JSONObject(params), jsonObject -> {
            try {
                // A null reply (building or queuing failed) and callAPIPost's built error object
                // both lack "data", so network failures also report the wrong-credentials message.
                if (jsonObject != null && jsonObject.has("data") == true) {
                    JSONObject tempData = jsonObject.getJSONObject("data");
                    JSONObject user = tempData.getJSONObject("user");
                    // The Member starts empty, and roles are appended to getRoles() below, so that
                    // getter must return a non-null list that can be changed.
                    Member member = new Member();
                    // getString throws when a key is absent and converts other JSON values to
                    // text; for example a JSON null becomes the string "null". getInt throws on
                    // values that are not numeric, so any such field stops the whole login and
                    // goes to the catch.
                    member.setToken(tempData.getString("token"));
                    member.setExpires(tempData.getString("expires"));
                    member.setId(user.getInt("id"));
                    member.setCompany_id(user.getInt("company_id"));
                    member.setEmail(user.getString("email"));
                    member.setName(user.getString("name"));
                    member.setImage_url(user.getString("image_url"));
                    member.setMobile(user.getString("mobile"));
                    member.setLogin(user.getString("login"));
                    member.setLocale(user.getString("locale"));
                    member.setGender(user.getString("gender"));
                    member.setStatus(user.getString("status"));
                    // getJSONArray requires "roles" to be a JSON array. An empty array leaves the
                    // member's role list unchanged.
                    JSONArray arrayRole = user.getJSONArray("roles");
                    for (int j = 0; j < arrayRole.length(); j++) {
                        JSONObject tempRole = arrayRole.getJSONObject(j);
                        Role role = new Role();
                        role.setName(tempRole.getString("name"));
                        // Description and display name are both read from the role's "name" key,
                        // so the three role fields end up holding the same text.
                        role.setDescription(tempRole.getString("name"));
                        role.setDisplay_name(tempRole.getString("name"));
                        member.getRoles().add(role);
                    }
                    // The Member is only passed to the callback. Nothing in this method stores the
                    // token or the member.
                    callback.onResponse(member, true, "Login successfully.");
                } else {
                    callback.onResponse(null, false, "UnCorrect account or password.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    //Register new account
    public static void register(String companyName, String email, String password, String subDomain, final APICallback callback) {
        // Posts signup data. Success means a top-level "status" string equal to "success" in any
        // letter case, and the data passed on is that status string. A reply without "status",
        // such as callAPIPost's built error object, makes getString throw and is reported through
        // the catch with the exception's message.
        String url = "https://attendance-api.example/api/v1/auth/register";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("companyName", companyName);
        params.put("password", password);
        params.put("sub_domain", subDomain);

        ApiHelper.callAPIPost(url, new JSONObject(params), jsonObject -> {
            try {
                // A null reply, which callAPIPost gives when building or queuing fails, skips this
                // block and reaches the failure call after it.
                if (jsonObject != null) {
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        callback.onResponse(status, true, "Register new account successfully.");
                    } else {
                        callback.onResponse(null, false, "Register new account fail");
                    }
                    // This return keeps the fallback failure call below from running a second time
                    // after a parsed reply has been reported.
                    return;
                }
                callback.onResponse(null, false, "Register new account fail.");
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    //Verify Company
    public static void verifyCompany(String token, final APICallback callback) {
        // Same reply handling and the same messages as register, for a POST that carries only the
        // token.
        String url = "https://attendance-api.example/api/v1/auth/verify";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);

        ApiHelper.callAPIPost(url, new JSONObject(params), jsonObject -> {
            try {
                if (jsonObject != null) {
                    // Any status other than "success", compared without regard to case, is a
                    // failure with null data.
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")) {
                        callback.onResponse(status, true, "Register new account successfully.");
                    } else {
                        callback.onResponse(null, false, "Register new account fail");
                    }
                    return;
                }
                callback.onResponse(null, false, "Register new account fail.");
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    /**
     * ************ GET ********************************************
     */
    //GET Profile
    public static void getProfile(final APICallback callback) {
        // Profile GET. When "data" is present, Gson maps that object onto Member by field name.
        // callAPIGet's error path hands over its built object, which has no "data" key, so
        // failures reach the else branch.
        String url = "https://attendance-api.example/api/v1/profile";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            // The empty Member is what the else and catch branches pass on, so callers receive a
            // non-null object there and must check the success flag.
            Member member = new Member();
            try {
                if (jsonObject.has("data") == true) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    // Gson parses the text form of data again. JSON keys must match Member's field
                    // names to be filled, and keys with no matching field are skipped.
                    member = gson.fromJson(data.toString(), Member.class);
                    callback.onResponse(member, true, "Get the profile successfully.");
                } else {
                    callback.onResponse(member, false, "Get the profile fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(member, false, e.getLocalizedMessage());
            }
        });
    }

    public static void saveCompany(Company company, final APICallback callback) {
        // Posts company name, address and coordinates. The reply counts as success only when it is
        // non-null and its "error" is false. The data and the flag are the same boolean.
        String url = "https://attendance-api.example/api/v1/company";
        Map<String, String> params = new HashMap<>();
        // Every value goes into a String map, so numbers are sent as JSON strings. For example a
        // latitude of 10.5 is sent as "10.5", not 10.5.
        params.put("name", company.getCompany_name());
        params.put("address", company.getAddress());
        params.put("latitude", String.valueOf(company.getLatitude()));
        params.put("longitude", String.valueOf(company.getLongitude()));

        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // getBoolean throws when "error" is absent or is not a boolean, and the catch
                    // then reports false with the exception's message. callAPIPost's built error
                    // object has "error" true, so it lands in the else branch.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Add company successfully.");
                    } else {
                        callback.onResponse(false, false, "Add company fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void updateCompany(Company company, final APICallback callback) {
        // PUT to the company's id path, with status added as text. Because callAPIPut reports
        // errors as null, the jsonObject != null test is what sends network failures to the
        // failure branch.
        String url = "https://attendance-api.example/api/v1/company/" + company.getId();
        Map<String, String> params = new HashMap<>();
        params.put("name", company.getCompany_name());
        params.put("address", company.getAddress());
        params.put("latitude", String.valueOf(company.getLatitude()));
        params.put("longitude", String.valueOf(company.getLongitude()));
        params.put("status", String.valueOf(company.getStatus()));

        ApiHelper.callAPIPut(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Success needs a non-null reply whose "error" is false. Any other value of
                    // "error" gives the fixed failure message.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Update company successfully.");
                    } else {
                        callback.onResponse(false, false, "Update company fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    //Save Member
    public static void saveMember(long companyId, Member member, final APICallback callback) {
        // Posts the member's fields plus companyId, with the password as given. Status and
        // companyId are converted with String.valueOf, and the other values are passed through as
        // the getters return them.
        String url = "https://attendance-api.example/api/v1/member";
        Map<String, String> params = new HashMap<>();
        params.put("code", member.getCode());
        params.put("username", member.getUsername());
        params.put("name", member.getName());
        params.put("address", member.getAddress());
        params.put("email", member.getEmail());
        params.put("mobile", member.getMobile());
        params.put("password", member.getPassword());
        // String.valueOf gives the text form of status, so a status of 1 is sent as "1".
        params.put("status", String.valueOf(member.getStatus()));
        params.put("companyId", String.valueOf(companyId));
        params.put("birthday", member.getBirthday());
        params.put("languages", member.getLanguages());

        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A non-null reply with "error" false is success. The data passed on is the
                    // boolean true, not the saved member.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Add member successfully.");
                    } else {
                        callback.onResponse(false, false, "Add member fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void updateMember(long companyId, Member member, final APICallback callback) {
        // PUT to the member's id path. Unlike saveMember, the name goes under "fullname",
        // languages is not sent, and roles is sent as String.valueOf of the role list, which is
        // that list's toString text. It reuses saveMember's success and failure messages.
        String url = "https://attendance-api.example/api/v1/member/" + member.getId();
        Map<String, String> params = new HashMap<>();
        params.put("code", member.getCode());
        params.put("username", member.getUsername());
        params.put("fullname", member.getName());
        params.put("address", member.getAddress());
        // String.valueOf turns a null email into the text "null", while null values from the other
        // getters are passed to the map as null.
        params.put("email", String.valueOf(member.getEmail()));
        params.put("mobile", member.getMobile());
        params.put("roles", String.valueOf(member.getRoles()));
        params.put("password", member.getPassword());
        params.put("status", String.valueOf(member.getStatus()));
        params.put("companyId", String.valueOf(companyId));
        params.put("birthday", member.getBirthday());

        ApiHelper.callAPIPut(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Uses the same "error" test as saveMember: a null reply from callAPIPut or a
                    // missing "error" key gives false.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Add member successfully.");
                    } else {
                        callback.onResponse(false, false, "Add member fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    //getMembers
    public static void getMembers(long companyId, final APICallback callback) {
        // Lists the company's members with an empty keyword. The reply's "members" value is read
        // as text and parsed by Gson as a list of Member.
        String url = "https://attendance-api.example/api/v1/members?companyId=" + companyId + "&keyword=";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            // Starts as an empty list, so the else and catch branches pass an empty list rather
            // than null.
            List<Member> members = new ArrayList<>();
            try {
                // getString does not return null; it throws for a missing key. So has("members")
                // is the test that decides the branch. An array value comes back as its JSON text,
                // which Gson then parses.
                if (jsonObject.has("members") && jsonObject.getString("members") != null) {
                    String data = jsonObject.getString("members");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Member>>() {
                    }.getType();
                    // If "members" is JSON null, getString gives "null" and Gson turns that into
                    // null, so the list can be null with success true.
                    members = gson.fromJson(data, listType);
                    callback.onResponse(members, true, "Get members successfully.");
                } else {
                    callback.onResponse(members, false, "Can not get your members.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(members, false, e.getLocalizedMessage());
            }
        });
    }

    //Save Notice
    public static void saveNotice(long conpanyId, Notice notice, final APICallback callback) {
        // Posts a notice for conpanyId. Priority and type are sent as text through String.valueOf.
        String url = "https://attendance-api.example/api/v1/notice";
        Map<String, String> params = new HashMap<>();
        params.put("contents", notice.getContents());
        params.put("title", notice.getTitle());
        params.put("companyId", String.valueOf(conpanyId));
        params.put("priority", String.valueOf(notice.getPriority()));
        params.put("type", String.valueOf(notice.getType()));

        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A non-null reply with "error" false counts as success, and the data is the
                    // boolean true.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Add notice successfully.");
                    } else {
                        callback.onResponse(false, false, "Add notice fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    //Update Notice
    public static void updateNotice(long companyId, Notice notice, final APICallback callback) {
        // Targets the notice's id path but goes through callAPIPost. Failures therefore arrive as
        // callAPIPost's built error object, whose "error" true leads to the failure message.
        String url = "https://attendance-api.example/api/v1/notice/" + notice.getId();
        Map<String, String> params = new HashMap<>();
        params.put("contents", notice.getContents());
        params.put("title", notice.getTitle());
        params.put("companyId", String.valueOf(companyId));
        params.put("priority", String.valueOf(notice.getPriority()));
        params.put("type", String.valueOf(notice.getType()));

        ApiHelper.callAPIPost(url, new JSONObject(params), jsonObject -> {
            try {
                // Same "error" test as saveNotice.
                if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                    callback.onResponse(true, true, "Update notice successfully.");
                } else {
                    callback.onResponse(false, false, "Update notice fail.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(false, false, e.getLocalizedMessage());
            }
        });
    }

    public static void removeNotice(int id, final APICallback callback) {
        // DELETE to the notice's id path with an empty body. callAPIDelete reports failures as
        // null, and the null test sends them to the failure branch.
        String url = "https://attendance-api.example/api/v1/notice/" + id;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIDelete(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A non-null reply with "error" false is success; the data and the flag are
                    // the same boolean.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Remove notice successfully.");
                    } else {
                        callback.onResponse(false, false, "Remove notice fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void removeMember(long id, final APICallback callback) {
        // Same flow as removeNotice, against the member path with a long id.
        String url = "https://attendance-api.example/api/v1/member/" + id;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIDelete(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Same success test as removeNotice, with member messages.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Remove member successfully.");
                    } else {
                        callback.onResponse(false, false, "Remove member fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void saveLeave(long companyId, Leave leave, final APICallback callback) {
        // Posts a new leave. days is always sent as "0" here, whatever the Leave holds, while
        // updateLeave sends leave.getDays(). Status is converted with String.valueOf, and the
        // dates and reason are sent as the getters return them.
        String url = "https://attendance-api.example/api/v1/leave";
        Map<String, String> params = new HashMap<>();
        params.put("fromDate", leave.getFromDate());
        params.put("toDate", leave.getToDate());
        params.put("companyId", String.valueOf(companyId));
        params.put("reason", leave.getReason());
        params.put("status", String.valueOf(leave.getStatus()));
        params.put("days", "0");

        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A non-null reply with "error" false is success; the data passed on is the
                    // boolean true.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Add leave successfully.");
                    } else {
                        callback.onResponse(false, false, "Add leave fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void updateLeave(long companyId, Leave leave, final APICallback callback) {
        // PUT to the leave's id path, sending the current days as text plus feedback. A failed PUT
        // arrives as null and gives the failure message.
        String url = "https://attendance-api.example/api/v1/leave/" + leave.getId();
        Map<String, String> params = new HashMap<>();
        params.put("fromDate", leave.getFromDate());
        params.put("toDate", leave.getToDate());
        params.put("companyId", String.valueOf(companyId));
        params.put("reason", leave.getReason());
        params.put("status", String.valueOf(leave.getStatus()));
        params.put("days", String.valueOf(leave.getDays()));
        params.put("feedback", leave.getFeedback());

        ApiHelper.callAPIPut(url, new JSONObject(params), jsonObject -> {
            try {
                // Same success test as saveLeave, with update messages.
                if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                    callback.onResponse(true, true, "Update leave successfully.");
                } else {
                    callback.onResponse(false, false, "Update leave fail.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(false, false, e.getLocalizedMessage());
            }
        });
    }

    public static void saveTask(Tasks task, final APICallback callback) {
        // Posts a task. Priority "2", taskTypeId "1", progress "0" and an empty assigns are fixed.
        // Only heading, description, companyId, status, files and remark come from the task.
        String url = "https://attendance-api.example/api/v1/task";
        Map<String, String> params = new HashMap<>();
        params.put("heading", task.getHeading());
        params.put("description", task.getDescription());
        // Concatenating with "" gives the same text as String.valueOf, so a companyId of 7 is sent
        // as "7".
        params.put("companyId", "" + task.getCompanyId());
        params.put("priority", "2");
        params.put("status", String.valueOf(task.getStatus()));
        params.put("files", task.getFiles());
        params.put("assigns", "");
        params.put("remark", task.getRemark());
        params.put("taskTypeId", "1");
        params.put("progress", "0");

        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A non-null reply with "error" false counts as success.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Add task successfully.");
                    } else {
                        callback.onResponse(false, false, "Add task fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void updateTask(Tasks task, final APICallback callback) {
        // PUT to the task's id path. The heading goes under "title" and the description under
        // "details" rather than saveTask's keys, and an empty code is added. The fixed priority,
        // type, progress and assigns values match saveTask.
        String url = "https://attendance-api.example/api/v1/task/" + task.getId();
        Map<String, String> params = new HashMap<>();
        params.put("title", task.getHeading());
        params.put("details", task.getDescription());
        params.put("companyId", String.valueOf(task.getCompanyId()));
        params.put("priority", "2");
        params.put("status", String.valueOf(task.getStatus()));
        params.put("files", task.getFiles());
        params.put("assigns", "");
        params.put("remark", task.getRemark());
        params.put("taskTypeId", "1");
        params.put("progress", "0");
        params.put("code", "");

        ApiHelper.callAPIPut(url, new JSONObject(params), jsonObject -> {
            try {
                // A null reply from callAPIPut or "error" true leads to the failure message.
                if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                    callback.onResponse(true, true, "Update task successfully.");
                } else {
                    callback.onResponse(false, false, "Update task fail.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(false, false, e.getLocalizedMessage());
            }
        });
    }

    /**
     * An absent "data" key, or one that gives no company, passes null with success false.
     */
    public static void getCompanies(final APICallback callback) {
        String url = "https://attendance-api.example/api/v1/company";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            try {
                if (jsonObject.has("data") == true) {
                    // getString gives the JSON text of the "data" value, which Gson parses into a
                    // Company.
                    String data = jsonObject.getString("data");
                    Gson gson = new Gson();
                    Company company = null;
                    try {
                        company = gson.fromJson(data, Company.class);
                    } catch (JsonSyntaxException | JsonIOException e) {
                        e.printStackTrace();
                    }
                    // No company parsed (bad or null "data") is a failure too.
                    if (company == null) {
                        callback.onResponse(null, false, "Can not get your company.");
                        return;
                    }
                    // These verbose logs of a few fields do not affect the result passed to the
                    // callback.
                    Log.v("IDSSSSS", String.valueOf(company.getLast_login()));
                    Log.v("IDSSSSS", String.valueOf(company.getCompany_phone()));
                    Log.v("IDSSSSS", String.valueOf(company.getCompany_email()));
                    Log.v("IDSSSSS", String.valueOf(company.getLogin_background_url()));
                    Log.v("IDSSSSS", String.valueOf(company.getLogo_url()));
                    callback.onResponse(company, true, "Get company successfully.");
                } else {
                    callback.onResponse(null, false, "Can not get your company.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    public static void getNotices(long companyId, int page, int pageSize, final APICallback callback) {
        // companyId, page and pageSize are placed in the URL as given, with no range check. The
        // reply's "notices" array is parsed into Notice objects.
        String url = "https://attendance-api.example/api/v1/notices?companyId=" + companyId + "&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            // An empty list is what the else and catch branches pass on, so callers get a non-null
            // list there.
            List<Notice> notices = new ArrayList<>();
            try {
                if (jsonObject.has("notices") == true) {
                    String data = jsonObject.getString("notices");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Notice>>() {
                    }.getType();
                    // A JSON null under "notices" becomes the text "null", which Gson turns into
                    // null, so success true can come with a null list.
                    notices = gson.fromJson(data, listType);
                    callback.onResponse(notices, true, "Get notices successfully.");
                } else {
                    callback.onResponse(notices, false, "Can not get your notices.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(notices, false, e.getLocalizedMessage());
            }
        });
    }

    public static void getMyLeaves(int year, long companyId, long memberId, int page, int pageSize, final APICallback callback) {
        // Query order is companyId, year, memberId, page, pageSize. Unlike getNotices, the list is
        // read from the reply's "data" key.
        String url = "https://attendance-api.example/api/v1/myLeaves?companyId=" + companyId + "&year=" + year + "&memberId=" + memberId + "&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            List<Leave> leaves = new ArrayList<>();
            try {
                if (jsonObject.has("data") == true) {
                    String data = jsonObject.getString("data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Leave>>() {
                    }.getType();
                    // Gson maps each array element to a Leave by field name.
                    leaves = gson.fromJson(data, listType);
                    callback.onResponse(leaves, true, "Get leaves successfully.");
                } else {
                    callback.onResponse(leaves, false, "Can not get your leaves.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(leaves, false, e.getLocalizedMessage());
            }
        });
    }

    public static void getLeaves(long companyId, int status, int page, int pageSize, final APICallback callback) {
        // Same parsing as getMyLeaves, filtered by status instead of by year and member.
        String url = "https://attendance-api.example/api/v1/leaves?companyId=" + companyId + "&status=" + status + "&page=" + page + "&pageSize=" + pageSize;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            List<Leave> leaves = new ArrayList<>();
            try {
                if (jsonObject.has("data") == true) {
                    String data = jsonObject.getString("data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Leave>>() {
                    }.getType();
                    // A "data" value of JSON null produces a null list with success true, as in
                    // getMyLeaves.
                    leaves = gson.fromJson(data, listType);
                    callback.onResponse(leaves, true, "Get leaves successfully.");
                } else {
                    callback.onResponse(leaves, false, "Can not get your leaves.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(leaves, false, e.getLocalizedMessage());
            }
        });
    }

    public static void sendReport(int thang, int nam, long companyId, final APICallback callback) {
        // thang and nam are placed under the "month" and "year" query keys. The reply is only
        // checked for "error" being false, and no report content is passed on.
        String url = "https://attendance-api.example/api/v1/export?month=" + thang + "&year=" + nam + "&companyId=" + companyId;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A built error object from callAPIGet has "error" true, so failures give the
                    // failure message.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Send report successfully.");
                    } else {
                        callback.onResponse(false, false, "Send report fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    //Get Attendances
    public static void getAttendances(final APICallback callback) {
        // Reads data.attendance as text and maps it to Attendances. If "attendance" is JSON null,
        // getString gives "null" and Gson returns null, so success true can come with null data.
        String url = "https://attendance-api.example/api/v1/attendance/today";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            try {
                if (jsonObject.has("data") == true) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    // getJSONObject and getString throw if "data" is not an object or "attendance"
                    // is missing, and the catch reports null with the message.
                    Attendances attendance = gson.fromJson(data.getString("attendance"), Attendances.class);
                    callback.onResponse(attendance, true, "Get attendance successfully.");
                } else {
                    callback.onResponse(null, false, "Can not get your attendance.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    public static void getAttendancesToday(final APICallback callback) {
        // Same path and parsing as getAttendances, but maps the attendance object to ClockInOut
        // instead of Attendances.
        String url = "https://attendance-api.example/api/v1/attendance/today";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            try {
                if (jsonObject.has("data") == true) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    ClockInOut attendance = gson.fromJson(data.getString("attendance"), ClockInOut.class);
                    callback.onResponse(attendance, true, "Get attendance successfully.");
                } else {
                    callback.onResponse(null, false, "Can not get your attendance.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    public static void clockIn(final APICallback callback) {
        // Clock-in is an authorized GET with no parameters. The reply's data.attendance is mapped
        // to ClockInOut and passed on.
        String url = "https://attendance-api.example/api/v1/attendance/clock-in";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            try {
                if (jsonObject.has("data") == true) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    // A missing "attendance" throws into the catch. A present one is parsed even
                    // when its fields are partly absent, and Gson leaves those fields at their
                    // defaults.
                    ClockInOut attendance = gson.fromJson(data.getString("attendance"), ClockInOut.class);
                    callback.onResponse(attendance, true, "Clock In successfully.");
                } else {
                    callback.onResponse(null, false, "Clock In Fail.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    public static void clockOut(final APICallback callback) {
        // Same handling as clockIn, against the clock-out path. It reports the same message text
        // as clockIn.
        String url = "https://attendance-api.example/api/v1/attendance/clock-out";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            try {
                if (jsonObject.has("data") == true) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    ClockInOut attendance = gson.fromJson(data.getString("attendance"), ClockInOut.class);
                    callback.onResponse(attendance, true, "Clock In successfully.");
                } else {
                    callback.onResponse(null, false, "Clock In Fail.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(null, false, e.getLocalizedMessage());
            }
        });
    }

    //Get Attendances
    public static void getAttendance(long memberId, String date, final APICallback callback) {
        // Queries by memberId and date. date is appended as given, without encoding. The branch
        // needs "checkin" present, then reads "data", "checkin" and "checkout". If "data" or
        // "checkout" is missing, getString throws and the catch reports the failure.
        String url = "https://attendance-api.example/api/v1/attendance?memberId=" + memberId + "&date=" + date;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            // History's fields are assigned directly below. Those not reached keep whatever
            // History's constructor gives them, and that object is what the failure branches pass
            // on.
            History history = new History();
            try {
                if (jsonObject.has("checkin") == true) {
                    String data = jsonObject.getString("data");
                    // getString gives a JSON array's text, so an empty list arrives as "[]", which
                    // is not empty and still counts as success. Only an empty string fails here.
                    if (!data.isEmpty()) {
                        Gson gson = new Gson();
                        history.attendances = gson.fromJson(data, new TypeToken<List<Attendances>>() {
                        }.getType());

                        //check in
                        data = jsonObject.getString("checkin");
                        // The text "[]" means no check-in record, and the field is left unset. Any
                        // other text is parsed as a single Attendances object.
                        if (!data.equalsIgnoreCase("[]")) {
                            history.checkin = gson.fromJson(data, Attendances.class);
                        }

                        //check out
                        data = jsonObject.getString("checkout");
                        // Same "[]" test for the check-out record.
                        if (!data.equalsIgnoreCase("[]")) {
                            history.checkout = gson.fromJson(data, Attendances.class);
                        }

                        callback.onResponse(history, true, "Get attendance successfully.");
                    } else {
                        callback.onResponse(history, false, "Can not get your attendance.");
                    }
                } else {
                    callback.onResponse(history, false, "Can not get your attendance.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(history, false, e.getLocalizedMessage());
            }
        });
    }

    public static void getMyTasks(final APICallback callback) {
        // Requests the caller's tasks with a fixed fields list in the URL that names task
        // attributes and nested objects. The "data" array is mapped to Tasks.
        String url = "https://attendance-api.example/api/v1/task/me?fields=id,heading,start_date,due_date,description,status,project{id,project_name},users{id,name,image,image_url},board_column{id,column_name,slug,label_color},subtasks{id,title,start_date,due_date,status}";
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            List<Tasks> tasks = new ArrayList<>();
            try {
                if (jsonObject.has("data") == true) {
                    String data = jsonObject.getString("data");
                    // An empty "data" string is treated as failure. An empty array arrives as "[]"
                    // and passes as success with an empty list.
                    if (!data.isEmpty()) {
                        Gson gson = new Gson();
                        tasks = gson.fromJson(data, new TypeToken<List<Tasks>>() {
                        }.getType());
                        callback.onResponse(tasks, true, "Get tasks successfully.");
                    } else {
                        callback.onResponse(tasks, false, "Can not get your tasks.");
                    }
                } else {
                    callback.onResponse(tasks, false, "Can not get your tasks.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(tasks, false, e.getLocalizedMessage());
            }
        });
    }

    public static void getLockDetail(String macAddress, final APICallback callback) {
        // macAddress is appended to the path without encoding. The reply must contain a "checkin"
        // key and a "mac" value, whose text Gson parses as a SmartLock. A missing "mac" throws
        // into the catch.
        String url = "https://attendance-api.example/api/v1/lockDetail/" + macAddress;
        Map<String, String> params = new HashMap<>();
        ApiHelper.callAPIGet(url, new JSONObject(params), jsonObject -> {
            SmartLock smartLock = new SmartLock();
            try {
                if (jsonObject.has("checkin") == true) {
                    String data = jsonObject.getString("mac");
                    if (!data.isEmpty()) {
                        Gson gson = new Gson();
                        // For Gson to build a SmartLock, the "mac" text must be a JSON object.
                        smartLock = gson.fromJson(data, SmartLock.class);
                        callback.onResponse(smartLock, true, "Get lock successfully.");
                    } else {
                        callback.onResponse(smartLock, false, "Can not get your lock.");
                    }
                } else {
                    callback.onResponse(smartLock, false, "Can not get your lock.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(smartLock, false, e.getLocalizedMessage());
            }
        });
    }

    //Save Attendances
    public static void saveAttendance(Attendances attendances, final APICallback callback) {
        // Posts latitude, longitude, hour and distance as text. Success passes the new record's id
        // as a long. Failure passes the reply's errorCode as an int with its message; for example,
        // callAPIPost's built error object gives -9999 and "Call api error..." text. A
        // JSONException gives -1. So the type of the data depends on the branch.
        String url = "https://attendance-api.example/api/v1/attendance";
        Map<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(attendances.getLatitude()));
        params.put("longitude", String.valueOf(attendances.getLongitude()));
        params.put("hour", String.valueOf(attendances.getHour()));
        params.put("distance", String.valueOf(attendances.getDistance()));

        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getBoolean("error") == false) {
                        // getLong reads the top-level "id", and a reply without it goes to the
                        // catch and yields -1.
                        long attendanceId = jsonObject.getLong("id");
                        callback.onResponse(attendanceId, true, "Save attendance successfully");
                    } else {
                        // Both errorCode and message must be present. callAPIPost's built error
                        // object has both.
                        int code = jsonObject.getInt("errorCode");
                        String message = jsonObject.getString("message");
                        callback.onResponse(code, false, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(-1, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void updateAttendance(Attendances attendances, final APICallback callback) {
        // PUT to the record's id path with only latitude and longitude, sent as text.
        String url = "https://attendance-api.example/api/v1/attendance/" + attendances.getId();
        Map<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(attendances.getLatitude()));
        params.put("longitude", String.valueOf(attendances.getLongitude()));

        ApiHelper.callAPIPut(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A null reply from callAPIPut gives the failure message, not an exception.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                        callback.onResponse(true, true, "Update attendance successfully.");
                    } else {
                        callback.onResponse(false, false, "Update attendance fail.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * ************ PUT ********************************************
     */
    public static void updateProfile(Member member, final APICallback callback) {
        // PUT to the profile path. The name goes under "fullname", followed by address, email,
        // mobile and password as the member returns them.
        String url = "https://attendance-api.example/api/v1/profile";
        Map<String, String> params = new HashMap<>();
        params.put("fullname", member.getName());
        params.put("address", member.getAddress());
        params.put("email", member.getEmail());
        params.put("mobile", member.getMobile());
        params.put("password", member.getPassword());
        ApiHelper.callAPIPut(url, new JSONObject(params), jsonObject -> {
            try {
                // getBoolean throws if "error" is absent, and the failure is then reported through
                // the catch with false. A failed PUT arrives as null.
                if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                    callback.onResponse(true, true, "Update profile successfully.");
                } else {
                    callback.onResponse(false, false, "Can not get your profile.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResponse(false, false, e.getLocalizedMessage());
            }
        });

    }

    //UpdateAvatar
    public static void updateAvatar(String base64, final APICallback callback) {
        // When base64 is null, the method returns without calling the callback, so a caller
        // waiting on it gets no reply at all.
        if (base64 != null) {
            try {
                String url = "https://attendance-api.example/api/v1/avatar2";
                Map<String, String> params = new HashMap<>();
                // The whole base64 text travels in the JSON body under "image".
                params.put("image", base64);
                ApiHelper.callAPIPost(url, new JSONObject(params), jsonObject -> {
                    try {
                        if (jsonObject != null && jsonObject.getBoolean("error") == false) {
                            // On success the data is the reply's "PhotoURL" string. If that key is
                            // missing, the catch reports an empty string. The failure branches
                            // pass an empty string, not null.
                            String path = jsonObject.getString("PhotoURL");
                            callback.onResponse(path, true, "Cập nhật thành công.");
                        } else {
                            callback.onResponse("", false, "Cập nhật lỗi");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResponse("", false, e.getLocalizedMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void forgotPassword(String email, final APICallback callback) {
        // Success needs a non-null reply, "error" false and a "message" key. The reply's own
        // message is then passed through as the callback's message.
        String url = "https://attendance-api.example/api/v1/forgotpassword";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The && chain stops at the first false test, so has("message") is only
                    // checked once "error" is known to be false.
                    if (jsonObject != null && jsonObject.getBoolean("error") == false && jsonObject.has("message") == true) {
                        String message = jsonObject.getString("message");
                        callback.onResponse(true, true, message);
                    } else {
                        callback.onResponse(false, false, "error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void verifyPassordIfForgot(String email, String code, String password, final APICallback callback) {
        // Posts email, code and the new password. Success needs "error" false and a "message" key,
        // and that message text is passed through.
        String url = "https://attendance-api.example/api/v1/verify";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("password", password);
        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A reply without "error" throws, and the catch reports false with the
                    // exception's message.
                    if (jsonObject.getBoolean("error") == false && jsonObject.has("message") == true) {
                        String message = jsonObject.getString("message");
                        callback.onResponse(true, true, message);
                    } else {
                        callback.onResponse(false, false, "Verify password fail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void sendRequest(String content, String devices, final APICallback callback) {
        // content and devices are encoded with Uri.encode, so a space becomes %20. The same
        // encoded map is also passed as the JSON body argument.
        String url = "https://attendance-api.example/api/v1/request";
        Map<String, String> params = new HashMap<>();
        params.put("content", Uri.encode(content));
        params.put("devices", Uri.encode(devices));
        // content and devices go in the query string of an authorized GET, which sends no body.
        ApiHelper.callAPIGet(url + mapToQueryString(params), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // callAPIGet's built error object on a Volley failure has "error" true, so it
                    // is reported as data true and success false.
                    if (jsonObject != null) {
                        boolean error = jsonObject.getBoolean("error");
                        // The "error" value is passed as the data, and its negation as the
                        // success flag.
                        callback.onResponse(error, !error, "");
                    } else {
                        callback.onResponse(false, false, "Response is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void sendFeedback(String content, float attitude, float specialize, float beauty, float support, final APICallback callback) {
        // Sends the feedback text, encoded with Uri.encode, and four ratings to the feedback path
        // through callAPIGet.
        String url = "https://attendance-api.example/api/v1/feedback";
        Map<String, String> params = new HashMap<>();
        params.put("content", Uri.encode(content));
        params.put("attitube", String.valueOf(attitude));
        params.put("specialize", String.valueOf(specialize));
        params.put("beauty", String.valueOf(beauty));
        params.put("support", String.valueOf(support));
        // The ratings are sent as decimal strings, for example 4.5f becomes "4.5". The key for
        // attitude is spelled "attitube". All go in the query string, as a GET sends no body.
        ApiHelper.callAPIGet(url + mapToQueryString(params), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A null reply gives data false with success false. A parsed reply follows the
                    // error-and-negation rule below.
                    if (jsonObject != null) {
                        boolean error = jsonObject.getBoolean("error");
                        // The "error" value is passed as the data, and its negation as the
                        // success flag.
                        callback.onResponse(error, !error, "");
                    } else {
                        callback.onResponse(false, false, "Response is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(false, false, e.getLocalizedMessage());
                }
            }
        });
    }

    public static void UpdateFCM(String token, final APICallback callback) {
        // Posts the token under "fcm". On a null reply or a JSON error, the data is the int 101
        // rather than a boolean, so the type of the data depends on the branch.
        String url = "https://attendance-api.example/api/v1/fcm";
        Map<String, String> params = new HashMap<>();
        params.put("fcm", token);
        ApiHelper.callAPIPost(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        // On a parsed response the "error" value is passed as data, and its
                        // negation as the success flag.
                        boolean error = jsonObject.getBoolean("error");
                        callback.onResponse(error, !error, "");
                    } else {
                        callback.onResponse(101, false, "Response is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponse(101, false, e.getLocalizedMessage());
                }
            }
        });
    }
}
