/*
 * Wraps each server endpoint the app uses in a method that waits for the reply: each method builds
 * a ServiceHandler, sends a JSON body through makeServiceCall, and turns the reply text into
 * models, maps, strings or flags. Array replies are checked for an "error" key on their first
 * element and are otherwise bound whole by Gson. Object replies are read for "error" or "success"
 * keys. Most failures are printed and swallowed, so callers get an empty list, null, false or an
 * empty map rather than an exception. Board and standard lookups also refill shared maps in
 * AppConstant, and placeUserOrder writes the returned shipping id to shared preferences.
 */
package hr.drarevio.webserviceoperation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hr.drarevio.bookreader.BookModel;
import hr.drarevio.educationalapp.MyChapterModel;
import hr.drarevio.educationalapp.modeels.BoardModel;
import hr.drarevio.educationalapp.modeels.ComplementoryModel;
import hr.drarevio.educationalapp.modeels.MyOrderModel;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;
import hr.drarevio.educationalapp.modeels.SoftwareMediumModel;
import hr.drarevio.educationalapp.modeels.StandardModel;
import hr.drarevio.educationalapp.modeels.SubjectModel;
import hr.drarevio.educationalapp.modeels.TopicModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.Notification;
import hr.drarevio.videoplayer.VideoModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File           :ServiceCallFunction
 * Description    :It is contain all methods which calls web-service methods.
 */
public class ServiceCallFunction {

    /**
     * Used only by placeUserOrder, which reassigns it on each order reply carrying a shipping id,
     * so it holds the "homepreferences" file after the first such reply.
     */
    SharedPreferences sharedpreferences;

    /**
     * This method get list of standard for a particular board
     */
    public ArrayList<String> getAllStandardForBoard(String myUrl) {

        // Replaced before the request, so a failed call leaves this map empty instead of holding
        // the previous board's standards.
        AppConstant.standardListOfBoard = new LinkedHashMap<String, String>();
        ServiceHandler sh = new ServiceHandler();
        ArrayList<String> finalResultList = new ArrayList<String>();
        // Posts an empty JSON object, so the board choice can only travel in myUrl. Unlike
        // getAllBoards there is no null check here; whatever parsing below throws is caught by the
        // generic handler.
        String jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, new JSONObject().toString(), null);
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            // Only the first element of the reply array is inspected for "error". An empty array
            // makes getJSONObject(0) throw, which ends in an empty result list.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Created only after the first element parsed, so on a malformed reply myStandardList
            // keeps its earlier contents while standardListOfBoard has already been emptied.
            AppConstant.myStandardList = new HashMap<String, String>();
            if (jsonObject.has("error")) {
                Log.e("error", "error");
            } else {
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                // Gson rebinds the whole raw string as an array, so the org.json parse above
                // serves only as the error check.
                List<StandardModel> standardModels = Arrays.asList(gson.fromJson(jsonStr, StandardModel[].class));
                if (standardModels.size() > 0) {
                    for (StandardModel standardModel : standardModels) {
                        finalResultList.add(standardModel.getStandard_name());
                        // Maps name to id as text. With duplicate names the list keeps both
                        // entries, while the map keeps the first insertion position but the last
                        // id: [("7th",3),("7th",9)] gives list ["7th","7th"] and map {"7th"="9"}.
                        AppConstant.standardListOfBoard.put(standardModel.getStandard_name(), String.valueOf(standardModel.getStandard_id()));
                        AppConstant.myStandardList.put(standardModel.getStandard_name(), String.valueOf(standardModel.getStandard_id()));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names in server order; empty on an error reply, an empty array or any exception.
        return finalResultList;
    }

    /**
     * This method get list of boards from server
     */
    public ArrayList<String> getAllBoards(String myUrl, Context context) {
        // Reset before the request so a failed fetch leaves an empty name-to-id map for callers
        // that read it.
        AppConstant.boardList = new LinkedHashMap<String, String>();
        ServiceHandler sh = new ServiceHandler();
        ArrayList<String> finalResultList = new ArrayList<String>();
        String jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, (new JSONObject()).toString(), null);
        // A null reply skips parsing entirely and returns the empty list.
        if (jsonStr != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                if (jsonObject.has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    List<BoardModel> boardModels = Arrays.asList(gson.fromJson(jsonStr, BoardModel[].class));

                    if (boardModels.size() > 0) {
                        for (BoardModel boardModel : boardModels) {
                            finalResultList.add(boardModel.getBoard_name());
                            // LinkedHashMap keeps boards in the order the server sent them,
                            // matching the order of the returned names.
                            AppConstant.boardList.put(boardModel.getBoard_name(), String.valueOf(boardModel.getBoard_id()));
                        }
                    }
                }

            } catch (JSONException e) {
                // Only JSONException is caught in this method, so a runtime exception from Gson
                // binding reaches the caller instead of yielding an empty list.
                e.printStackTrace();
            }
        }
        return finalResultList;
    }

    /**
     * This method register the user on the server
     */

    public HashMap<String, String> registerUserOnline(String url, JSONObject paramsNv) {
        // Null only when url itself is null, because replace throws before the map is created;
        // after that point the result is at least an empty map.
        HashMap<String, String> resultList = null;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr, finalUrl = null;
            // Only spaces are encoded, e.g. "a b" becomes "a%20b"; every other character passes
            // through unchanged.
            finalUrl = url.replace(" ", "%20");

            JSONObject jsonOb = new JSONObject();
            resultList = new HashMap<String, String>();
            // The body is an empty JSON object, so the request carries only what the URL holds.
            jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.POST, jsonOb.toString(), null);
            if (jsonStr != null) {
                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                // Checked first, so when a reply has both keys only "error" is stored; a reply
                // with neither key leaves the map empty.
                if (jsonObjectresponse.has("error")) {
                    resultList.put("error", jsonObjectresponse.getString("error"));
                    Log.e("error", "error");
                } else if (jsonObjectresponse.has("success")) {
                    resultList.put("success", jsonObjectresponse.getString("success"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }

    /**
     * This method authenticate user from server
     */
    public JSONObject loginUser(String myUrl, JSONObject jsonObject) {

        // Stays null when the reply is null, is not a JSON object, or jsonObject is null, since
        // its toString call then throws and is caught.
        JSONObject jsonObjectresponse = null;

        try {
            ServiceHandler sh = new ServiceHandler();

            String jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                // The reply object is returned as is; which keys mean success is left to the
                // caller.
                jsonObjectresponse = new JSONObject(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectresponse;
    }

    /**
     * This method place order on server and stores the returned shipping id.
     */

    public Boolean placeUserOrder(String myUrl, JSONObject jsonObject, Context context) {
        // Success means the reply object carries "currentshippingid". An "error" reply, a reply
        // with neither key, or an unparsable body returns false and leaves preferences untouched.
        boolean flag = false;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr;
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {

                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                if (jsonObjectresponse.has("error")) {
                    flag = false;
                    Log.e("error", "error");
                } else if (jsonObjectresponse.has("currentshippingid")) {
                    // Stores the id under "shippingidKey" in the private "homepreferences" file.
                    // commit writes synchronously, so the value is on disk before the method
                    // returns true.
                    sharedpreferences = context.getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("shippingidKey", jsonObjectresponse.getString("currentshippingid"));
                    editor.commit();
                    flag = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * This method updates an order on server.
     */
    public Boolean updateUserOrder(String myUrl, JSONObject jsonObject) {
        // True only when the reply has "success" and no "error"; checking "error" first makes it
        // win when both appear.
        boolean flag = false;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr;
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                if (jsonObjectresponse.has("error")) {
                    flag = false;
                    Log.e("error", "error");
                } else if (jsonObjectresponse.has("success")) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * This method retrieves user password from server
     */

    public String getUserPassword(String myUrl, JSONObject jsonObject) {
        // Holds the server's message from either "error" or "success", so the caller cannot tell
        // the two outcomes apart from the value alone. It is null when the reply is null, has
        // neither key, or fails to parse.
        String message = null;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr;
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                if (jsonObjectresponse.has("error")) {
                    message = jsonObjectresponse.getString("error");
                } else if (jsonObjectresponse.has("success")) {
                    message = jsonObjectresponse.getString("success");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * This method returns the book list from server
     */

    public List<BookModel> getBooks(String url) {
        List<BookModel> bookList = new ArrayList<BookModel>();
        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            // Sent as GET with an empty JSON object passed as the body argument.
            jsonStr = sh.makeServiceCall(url, ServiceHandler.GET, new JSONObject().toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                if (jsonObject.has("error")) {
                    Log.e("error", "error");
                } else {

                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    // Arrays.asList yields a fixed-size list, so callers that add or remove books
                    // get UnsupportedOperationException. The empty fallback is an ArrayList and
                    // does allow changes.
                    bookList = Arrays.asList(gson.fromJson(jsonStr, BookModel[].class));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookList;

    }

    /**
     * This method returns the video list from server
     */
    public List<VideoModel> getVideos(String url) {
        List<VideoModel> videoList = new ArrayList<VideoModel>();
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET, new JSONObject().toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                if (jsonObject.has("error")) {
                    Log.e("error", "error");
                } else {
                    Gson gson = new GsonBuilder().create();
                    // Same handling as getBooks: a fixed-size list on success, the empty ArrayList
                    // on a null reply, an error reply, an empty array or any exception.
                    videoList = Arrays.asList(gson.fromJson(jsonStr, VideoModel[].class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoList;
    }

    /**
     * This method load the subject's all the chapter from server.
     */
    public List<MyChapterModel> loadChaptersFromServer(String myUrl, JSONObject jsonObject) {
        // Returns the empty ArrayList on a null reply, an "error" first element, an empty array or
        // a parse failure; otherwise it returns the fixed-size Gson list of chapters.
        List<MyChapterModel> chapterList = new ArrayList<>();

        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            // Sent as GET with an empty JSON object as the body argument.
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.GET, (new JSONObject()).toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                if (jsonObject1.has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    chapterList = Arrays.asList(gson.fromJson(jsonStr, MyChapterModel[].class));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chapterList;
    }

    /**
     * This method loads the subjects from server
     */
    public List<SubjectModel> getSubjectsFromServer(String url, JSONObject requestJson) {


        List<SubjectModel> subjectList = new ArrayList<SubjectModel>();
        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            // Posts requestJson as the body. No date format is set on this Gson, unlike
            // loadSubjectsFromServer, so any Date fields bind with Gson's default parsing.
            jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, requestJson.toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject.has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    subjectList = Arrays.asList(gson.fromJson(jsonStr, SubjectModel[].class));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return subjectList;

    }


    /**
     * This method is for changing a user password.
     */

    public Boolean resetUserPassword(String myUrl, JSONObject jsonObject) {
        boolean flag = false;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr;
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            // A textual pre-check: the raw body must contain "success" or "error" somewhere before
            // it is parsed as an object. Otherwise the method returns false without parsing.
            if (jsonStr != null && (jsonStr.contains("success") || jsonStr.contains("error"))) {
                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                if (jsonObjectresponse.has("error")) {
                    Log.e("error", "error");
                } else if (jsonObjectresponse.has("success")) {
                    // Reached only when the parsed object has "success" and lacks "error"; every
                    // other path keeps false.
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * This method is for changing a user phone number
     */
    public Boolean updateMobileNumber(String myUrl, JSONObject jsonObject)

    {
        boolean flag = false;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr;
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            // Same substring gate as resetUserPassword: a body mentioning neither word returns
            // false without parsing.
            if (jsonStr != null && (jsonStr.contains("success") || jsonStr.contains("error"))) {
                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                if (jsonObjectresponse.has("error")) {
                    Log.e("error", "error");
                } else if (jsonObjectresponse.has("success")) {
                    // True only for an object reply with "success" and no "error".
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * This method is for changing a user profile on server
     */
    public Boolean updateUserProfile(String myUrl, JSONObject jsonObject) {
        boolean flag = false;
        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr;
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            // Same outcome as updateUserOrder, but nothing is logged: false for an "error" reply,
            // a reply with neither key, or an unparsable body.
            if (jsonStr != null) {
                JSONObject jsonObjectresponse = new JSONObject(jsonStr);
                if (jsonObjectresponse.has("error")) {
                    flag = false;
                } else if (jsonObjectresponse.has("success")) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * This method loads the subjects from server
     */

    public List<SubjectModel> loadSubjectsFromServer(String url, JSONObject jsonObject) {
        List<SubjectModel> subjectList = new ArrayList<SubjectModel>();
        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                // Parses the body once with org.json only to test the first element for "error";
                // Gson then parses it again. An empty array throws here and yields the empty list.
                if (new JSONArray(jsonStr).getJSONObject(0).has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Month/day/two-digit-year with a 12-hour clock and AM/PM marker. It applies
                    // only to java.util.Date fields of the bound model.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();

                    subjectList = Arrays.asList(gson.fromJson(jsonStr, SubjectModel[].class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subjectList;
    }

    /**
     * This method gets the combo price for a standard from server
     */
    public String getComboForStandard(String myUrl, JSONObject jsonObject) {

        // Null unless the first array element has a combo_price value.
        String comboPrice = null;

        try {
            ServiceHandler sh = new ServiceHandler();

            String jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                // Reads the first element with no error check. getString throws when the key is
                // missing, as on an error reply, and the method returns null. A numeric price is
                // coerced to its text form.
                comboPrice = jsonObject1.getString("combo_price");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return comboPrice;
    }

    /**
     * This method loads the complementary years from server
     */

    public List<ComplementoryModel> loadComplementoryYear(String myUrl, JSONObject jsonObject) {
        // Same contract as loadChaptersFromServer: an empty ArrayList on any failure or error
        // reply, otherwise the fixed-size Gson list.
        List<ComplementoryModel> yearList = new ArrayList<>();

        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            // Sent as GET with an empty JSON object as the body argument.
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.GET, (new JSONObject()).toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                if (jsonObject1.has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    yearList = Arrays.asList(gson.fromJson(jsonStr, ComplementoryModel[].class));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return yearList;
    }


    /**
     * @param myUrl
     * @param jsonObject This method sends a mobile number verification request to the server
     */
    public JSONObject verifyMobileNumber(String myUrl, JSONObject jsonObject)

    {
        // Like loginUser, it returns the raw reply object for the caller to interpret. It is null
        // on a null, non-object or unparsable reply.
        JSONObject jsonObjectresponse = null;

        try {
            ServiceHandler sh = new ServiceHandler();

            String jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                jsonObjectresponse = new JSONObject(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectresponse;
    }

    /**
     * This method loads the software list for a medium from server
     */
    public List<SoftwareMediumModel> getSoftwareForMedium(String myUrl, JSONObject jsonObject) {
        // Starts null but is replaced by an empty ArrayList before any call that can fail, so
        // every path returns a non-null list.
        List<SoftwareMediumModel> softwareMediumModels = null;
        try {
            softwareMediumModels = new ArrayList<SoftwareMediumModel>();
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                if (new JSONArray(jsonStr).getJSONObject(0).has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // A successful bind replaces the empty list with Gson's fixed-size list.
                    softwareMediumModels = Arrays.asList(gson.fromJson(jsonStr, SoftwareMediumModel[].class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return softwareMediumModels;
    }

    /**
     * This method loads the videos to show from server
     */
    public List<SliderVideoModel> getShowVideo(String myUrl, JSONObject jsonObjects) {

        // Same reply handling as getSliderVideo, but no images are downloaded, so this method
        // never sets the models' bitmaps.
        List<SliderVideoModel> sliderVideoModels1 = new ArrayList<>();
        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            // Sent as GET with an empty JSON object as the body argument.
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.GET, (new JSONObject()).toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                if (jsonObj.has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    sliderVideoModels1 = Arrays.asList(gson.fromJson(jsonStr, SliderVideoModel[].class));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sliderVideoModels1;
    }

    /**
     * This method loads the home screen slider videos and their images from the server
     */
    public List<SliderVideoModel> getSliderVideo(String url, JSONObject jsonObjects) {

        // Empty on a null reply, an error reply or a parse failure; the image loop below then does
        // nothing.
        List<SliderVideoModel> sliderVideoModels1 = new ArrayList<>();

        try {
            ServiceHandler sh;
            String jsonStr;
            sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(url, ServiceHandler.GET, (new JSONObject()).toString(), null);


            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject.has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.create();
                    sliderVideoModels1 = Arrays.asList(gson.fromJson(jsonStr, SliderVideoModel[].class));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each video_image_url is fetched one after another on the calling thread and decoded into
        // a Bitmap. A failure for one item is caught inside the loop, so that model gets no bitmap
        // and the remaining items still load.
        if (sliderVideoModels1.size() > 0) {
            for (SliderVideoModel sliderVideoModel : sliderVideoModels1) {
                try {
                    URL myFileUrl = new URL(sliderVideoModel.getVideo_image_url());
                    // HttpURLConnection is used directly here. On Android's main thread this
                    // throws NetworkOnMainThreadException, which the per-item catch absorbs,
                    // leaving every bitmap unset; the method must run on a background thread.
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.connect();

                    InputStream is = conn.getInputStream();

                    // decodeStream returns null for data it cannot decode, and that null is what
                    // gets stored on the model.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    conn.disconnect();
                    sliderVideoModel.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sliderVideoModels1;
    }

    /**
     * @param myUrl
     * @param jsonObject This method loads all the topic for the chapter from the server.
     */


    public List<TopicModel> getTopicsForChapter(String myUrl, JSONObject jsonObject) {


        // An empty ArrayList on a null reply, an error reply, an empty array or any exception;
        // otherwise a fixed-size list in server order.
        List<TopicModel> topicList = new ArrayList<TopicModel>();

        try {
            String jsonStr = null;
            ServiceHandler sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                if (new JSONArray(jsonStr).getJSONObject(0).has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();

                    topicList = Arrays.asList(gson.fromJson(jsonStr, TopicModel[].class));

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return topicList;
    }

    /**
     * @param url
     * @param jsonObject This method loads the topics of a chapter from server and splits them into free and locked videos
     */


    public HashMap<String, List<TopicModel>> loadChapterTopics(String url, JSONObject jsonObject) {

        List<TopicModel> freeVideoList = new ArrayList<>();
        // LinkedHashMap keeps "freevideolist" ahead of "lockedvideolist" when iterated. Both keys
        // are added only when the reply has at least one topic; an error reply, an empty array or
        // any exception returns an empty map, so callers must handle missing keys.
        HashMap<String, List<TopicModel>> freeandLockedVideoList = new LinkedHashMap<String, List<TopicModel>>();
        List<TopicModel> lockedVideoList = new ArrayList<>();
        // free_paid carries an image URL, and topics are classified by exact string comparison
        // against these two lock-state image URLs.
        String lockUrl = "http://videoapp.example/app/lockunlock/Lock.png";
        String unLockUrl = "http://videoapp.example/app/lockunlock/UnLock.png";

        try {

            String jsonStr;
            ServiceHandler sh;
            sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                if (new JSONArray(jsonStr).getJSONObject(0).has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    List<TopicModel> topicList = Arrays.asList(gson.fromJson(jsonStr, TopicModel[].class));

                    if (topicList.size() > 0) {


                        for (TopicModel topicModel : topicList) {

                            // A topic matching neither URL goes into neither list: 5 topics with 2
                            // unlock, 2 lock and 1 other give lists of sizes 2 and 2. A null
                            // free_paid throws here, and the catch runs before either list is put
                            // into the map.
                            if (topicModel.getFree_paid().equals(unLockUrl)) //unlock
                            {
                                freeVideoList.add(topicModel);
                            } else if (topicModel.getFree_paid().equals(lockUrl)) //lock
                            {
                                lockedVideoList.add(topicModel);
                            }


                        }
                        // Both lists are inserted only after the loop finishes, so the map never
                        // holds a partly built result.
                        freeandLockedVideoList.put("freevideolist", freeVideoList);
                        freeandLockedVideoList.put("lockedvideolist", lockedVideoList);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the map at error level on every call, including when it is empty.
        Log.e("free", freeandLockedVideoList.toString());
        return freeandLockedVideoList;
    }

    /**
     * This method gets the free video link for a subject from server
     */
    public String getFreeVideoForSubject(String myUrl, JSONObject jsonObject) {

        // Null unless the first array element has a video_link value.
        String videoId = null;

        try {
            ServiceHandler sh = new ServiceHandler();

            String jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                // Reads the first element with no error check; a missing key throws, and the
                // method returns null.
                videoId = jsonObject1.getString("video_link");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoId;
    }

    /**
     * This method loads the notifications from server
     */

    public List<Notification> loadNotificationsFromServer(String url, JSONObject jsonObject) {
        List<Notification> notificationList = new ArrayList<Notification>();
        try {
            ServiceHandler sh;
            String jsonStr = null;
            sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, jsonObject.toString(), null);

            if (jsonStr != null) {
                if (new JSONArray(jsonStr).getJSONObject(0).has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // On success, a fixed-size list bound with the same date pattern as the other
                    // POST loaders. The empty ArrayList is kept on a null reply, an error reply,
                    // an empty array or any exception.
                    notificationList = Arrays.asList(gson.fromJson(jsonStr, Notification[].class));


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationList;
    }

    /**
     * @param myUrl
     * @param jsonObject This method queries the user details from server
     */
    public JSONObject queryUser(String myUrl, JSONObject jsonObject) {
        // Stays null when the reply is null, is not a JSON object, or any step throws.
        JSONObject jsonObjectresponse = null;

        try {
            ServiceHandler sh = new ServiceHandler();
            String jsonStr, finalUrl = null;
            // Same as loginUser except that spaces in the URL are first encoded as %20.
            finalUrl = myUrl.replace(" ", "%20");
            jsonStr = sh.makeServiceCall(finalUrl, ServiceHandler.POST, jsonObject.toString(), null);
            if (jsonStr != null) {
                jsonObjectresponse = new JSONObject(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectresponse;
    }

    /**
     * Posts an empty JSON object to myUrl and binds the array reply to orders. It returns an empty
     * ArrayList on a null reply, an error reply, an empty array or any failure, and otherwise a
     * fixed-size list in server order.
     */
    public List<MyOrderModel> getMyOrders(String myUrl) {
        List<MyOrderModel> orderList = new ArrayList<MyOrderModel>();
        try {

            ServiceHandler sh;
            String jsonStr = null;
            JSONObject jsonObject = new JSONObject();
            sh = new ServiceHandler();
            jsonStr = sh.makeServiceCall(myUrl, ServiceHandler.POST, jsonObject.toString(), null);

            if (jsonStr != null) {
                if (new JSONArray(jsonStr).getJSONObject(0).has("error")) {
                    Log.e("error", "error");
                } else {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // The date pattern set just above governs any Date fields in the order model.
                    orderList = Arrays.asList(gson.fromJson(jsonStr, MyOrderModel[].class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderList;
    }
}
