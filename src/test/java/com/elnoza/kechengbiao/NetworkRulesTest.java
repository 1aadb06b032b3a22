/*
 * Exercises ApiManager's request rules against a local backend, which records each request in its
 * log. The tests cover which endpoints get the stored accountId added to their body, how JSON
 * bodies pass through, how parseData turns a reply into a BaseModel, and how failures end. Calls
 * records each onSucess answer and counts onFinish calls, and the tests wait on those counts
 * because requests complete off the test thread. In the account-id test the server is made to
 * change the id first. The next request must then fetch a new id once and repeat itself, while a
 * second change within a minute gets only a retry toast.
 */
package com.elnoza.kechengbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.elnoza.kechengbiao.activity.user.LoginActivity;
import com.elnoza.kechengbiao.finals.UrlConstants;
import com.elnoza.kechengbiao.model.BaseModel;
import com.elnoza.kechengbiao.model.user.MemberTypeModel;
import com.elnoza.kechengbiao.model.user.UserModel;
import com.elnoza.kechengbiao.net.ApiManager;
import com.elnoza.kechengbiao.net.ApiService;
import com.elnoza.kechengbiao.net.IBaseHttpCallBack;

import com.sun.net.httpserver.HttpServer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J25: the rules every request of the app goes through (ApiManager, TokenInterceptord), against the backend stand-in. */
public class NetworkRulesTest extends AppTestBase {

    /** Records what ApiManager hands a caller. */
    static class Calls implements IBaseHttpCallBack {
        final List<BaseModel> answers = new ArrayList<>();
        /**
         * Incremented on every onFinish. A repeated request can finish twice, as in the account-id
         * test, where one post reaches finished == 2.
         */
        int finished;

        @Override
        public void onSucess(String urlPath, BaseModel responseBody) {
            answers.add(responseBody);
        }

        @Override
        public void onFinish() {
            finished++;
        }
    }

    private final ApiManager api = ApiManager.getInstance();

    /** The bodies the backend received for that endpoint, in order. */
    private List<String> received(String path) {
        List<String> bodies = new ArrayList<>();
        // The whole scan holds the log's lock. Matching on "POST ", the path and a trailing space
        // keeps a path from also matching a longer path that starts with it.
        synchronized (server.log) {
            for (String line : server.log) {
                if (line.startsWith("POST " + path + " ")) bodies.add(line);
            }
        }
        return bodies;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void accountIdGoesIntoFormAndJsonPostsToTheAppHostOnly() throws Exception {
        // 42 is the stored accountId that some rules add to bodies, which makes its presence easy
        // to spot in the log.
        SPUtils.getInstance().put("accountId", "42");
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Calls calls = new Calls();
        // All five posts go out together. Waiting for finished == 5 covers every one of them,
        // whatever order they complete in.
        api.post(null, UrlConstants.account.GET_ACCOUNT_INFO, new HashMap<>(), calls);
        api.post(Object.class, UrlConstants.account.EDIT_ACCOUNT_INFO, map("nickname", "小明"), calls);
        api.post(Object.class, UrlConstants.common.ADD_FEEDBACK, map("content", "好用"), calls);
        api.post(Object.class, UrlConstants.account.SEND_VERIFY_CODE, map("mobile", "13800000001"), calls);
        // The overload with a file path sends a multipart body. The checks below expect it to
        // carry the file part and no accountId.
        api.post(String.class, UrlConstants.order.SUBMIT_ORDER, new HashMap<>(), photo.getPath(), calls);
        waitFor(() -> calls.finished == 5);

        assertTrue(received("account/getAccountInfo").get(0).contains("\"accountId\":\"42\""));
        assertTrue(received("account/editAccountInfo").get(0).contains("\"accountId\":\"42\""));
        // Feedback and verify-code bodies must not gain the stored accountId.
        assertFalse(received("common/addFeedback").get(0).contains("accountId"));
        assertFalse(received("account/sendVerifyCode").get(0).contains("accountId"));
        assertTrue(received("order/submitOrder").get(0).contains("multipartFile"));
        assertFalse(received("order/submitOrder").get(0).contains("accountId"));
    }

    /** JSON bodies as sent: an array keeps its data (no accountId goes into it), get2Json's object gets the accountId. */
    @Test
    public void jsonBodiesReachTheServerWhole() throws Exception {
        SPUtils.getInstance().put("accountId", "42");
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the OS pick a free port, which is read back through getAddress for the
        // property below.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The content length 2 matches the two bytes of {} written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        recorder.start();
        System.setProperty("kechengbiao.server", "http://127.0.0.1:" + recorder.getAddress().getPort());
        try {
            ApiService service = api.createApiService();
            MediaType json = MediaType.parse("application/json");
            // blockingFirst waits for each call's first emission, so both requests reach the
            // recorder before it stops.
            service.post2Json(UrlConstants.account.EDIT_ACCOUNT_INFO, RequestBody.create(json, "[1,2]")).blockingFirst();
            service.get2Json(UrlConstants.account.EDIT_ACCOUNT_INFO, RequestBody.create(json, "{\"a\":1}")).blockingFirst();
        } finally {
            recorder.stop(0);
        }
        // The array arrives unchanged, and the object arrives with accountId appended after its
        // own field.
        assertEquals(Arrays.asList("POST [1,2]", "POST {\"a\":1,\"accountId\":\"42\"}"), requests);
    }

    @Test
    public void parseDataReadsObjectsListsAndBareArrays() throws Exception {
        String product = "{\"productId\":\"2\",\"productName\":\"年度会员\"}";
        // A class as the second argument and null as the third reads result as a single object.
        BaseModel one = api.parseData("{\"returnCode\":\"200\",\"result\":" + product + "}", MemberTypeModel.class, null);
        assertEquals("年度会员", ((MemberTypeModel) one.getResult()).getProductName());

        // With null as the second argument and a class as the third, result is read as a list of
        // that class, here two elements.
        BaseModel list = api.parseData("{\"returnCode\":\"200\",\"result\":[" + product + "," + product + "]}", null, MemberTypeModel.class);
        assertEquals(2, ((List<?>) list.getResult()).size());
        assertEquals("2", ((List<MemberTypeModel>) list.getResult()).get(1).getProductId());

        // A bare JSON array reply still counts as success, and its raw text is kept as the result.
        BaseModel array = api.parseData("[" + product + "]", MemberTypeModel.class, null);
        assertTrue(array.isSuccess());
        assertEquals("[" + product + "]", array.getResult());

        // sendVerifyCode answers without a result: asked for as a list, it becomes an empty one
        Calls calls = new Calls();
        // The verify-code reply has no result, and postList reports that as an empty list rather
        // than null.
        api.postList(Object.class, UrlConstants.account.SEND_VERIFY_CODE, map("mobile", "13800000002"), calls);
        waitFor(() -> calls.finished == 1);
        assertEquals(new ArrayList<>(), calls.answers.get(0).getResult());
    }

    /** The backend gives the account a new id, so the one the app holds is unknown to it. */
    private void replaceAccountIdOnServer() {
        Calls calls = new Calls();
        // Sends the stored token to GET_NEW_ACCOUNT_ID and then clears the log, so later counts
        // see only the test's own requests.
        api.post(String.class, UrlConstants.account.GET_NEW_ACCOUNT_ID, map("token", SPUtils.getInstance().getString("token")), calls);
        waitFor(() -> calls.finished == 1);
        server.log.clear();
    }

    @Test
    public void unknownAccountIdFetchesANewOneOnceAMinuteAndRepeatsTheRequest() {
        login("13800000003");
        replaceAccountIdOnServer();
        String stale = SPUtils.getInstance().getString("accountId");

        Calls calls = new Calls();
        api.post(UserModel.class, UrlConstants.account.GET_ACCOUNT_INFO, calls);
        // One answer with two finishes means the first reply reported an unknown id. A new id was
        // then fetched and the request repeated, and only the repeat delivered an answer.
        waitFor(() -> calls.answers.size() == 1 && calls.finished == 2);
        assertEquals(1, received("account/getNewAccountId").size());
        assertEquals(2, received("account/getAccountInfo").size());
        String fresh = SPUtils.getInstance().getString("accountId");
        assertNotEquals(stale, fresh);
        // The repeat carried the fresh id, so the returned account holds it.
        assertEquals(fresh, ((UserModel) calls.answers.get(0).getResult()).getAccountId());

        // a second 9990 within the minute: no new id, the user is asked to try again
        replaceAccountIdOnServer();
        Calls again = new Calls();
        api.post(UserModel.class, UrlConstants.account.GET_ACCOUNT_INFO, again);
        waitFor(() -> again.finished == 1);
        idle();
        // Within the minute no new id is fetched and nothing is repeated, so exactly one
        // getAccountInfo reaches the server and no answer arrives.
        assertEquals(0, received("account/getNewAccountId").size());
        assertEquals(1, received("account/getAccountInfo").size());
        assertTrue(again.answers.isEmpty());
        assertEquals("请重新发起请求", toastText());
    }

    @Test
    public void unknownTokenLogsOut() {
        SPUtils.getInstance().put("accountId", "1");
        // This token was never issued. The stored token being cleared is the sign of logout that
        // waitFor watches for.
        SPUtils.getInstance().put("token", "never-issued");
        api.post(UserModel.class, UrlConstants.account.GET_ACCOUNT_INFO, new Calls());
        waitFor(() -> SPUtils.getInstance().getString("token").isEmpty());
        // Lets main-thread work from the failure run before the toast and the started activity are
        // read.
        idle();
        assertEquals("登录已失效，请重新登录", toastText());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deadServerFinishesAndSaysSo() {
        // Nothing is expected to listen on loopback port 1, so the connection fails.
        System.setProperty("kechengbiao.server", "http://127.0.0.1:1");
        Calls calls = new Calls();
        api.post(UserModel.class, UrlConstants.account.GET_ACCOUNT_INFO, calls);
        waitFor(() -> calls.finished == 1);
        idle();
        // A failed connection still calls onFinish once but delivers no answer.
        assertTrue(calls.answers.isEmpty());
        assertEquals("网络连接失败", toastText());
    }
}
