// Stand-in back end for the app's servers (not the real service): base of one back end's action
// table (action name -> handler) with the reply helpers its handlers share.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

abstract class Api {
    /** One action: reads the request, changes or reads the records, answers the whole reply. */
    interface Action {
        JsonObject run(Db.Req q);
    }

    final Map<String, Action> acts = new HashMap<String, Action>();
    final StubServer server;
    final Db db;

    Api(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    void on(String name, Action a) {
        acts.put(name, a);
    }

    /** Success with data. */
    static JsonObject ok(Object data) {
        return Db.obj("status", "00", "msg", "成功", "data", data instanceof JsonElement ? data : Db.json(data));
    }

    /** Success without data. */
    static JsonObject done(String msg) {
        return Db.obj("status", "00", "msg", msg);
    }
}
