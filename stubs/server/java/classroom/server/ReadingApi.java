// Stand-in for the cloud-classroom app's backend (not the real server): the e-book's audio.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * source/getEbookSoundList: the audio that goes with an e-book (docId = the book's product id),
 * seed "ebookSounds" [{docId, productId, attachName, attachUrl}], answered as attachList
 * [{attachUrl, productId, attachName}] (empty when the book has none).
 */
public class ReadingApi implements StandInServer.Area {

	/** the state seed-reading.json was merged into */
	private State seeded;

	/**
	 * Merges seed-reading.json into the server's state once. Areas are registered before start()
	 * loads the state, so this runs at registration when the state exists, else at the first request.
	 */
	private synchronized void seed(State state) throws IOException {
		if (state != null && state != seeded) {
			state.merge("/seed-reading.json");
			seeded = state;
		}
	}

	@Override
	public void register(StandInServer server) {
		try {
			seed(server.state());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.register("source/getEbookSoundList", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) throws IOException {
				seed(r.state);
				if (r.param("docId").isEmpty()) {
					return StandInServer.fail("-1", "缺少电子书id");
				}
				JsonArray list = new JsonArray();
				for (JsonObject sound : r.state.findAll("ebookSounds", "docId", r.param("docId"))) {
					JsonObject item = new JsonObject();
					for (String field : new String[] { "attachUrl", "productId", "attachName" }) {
						item.addProperty(field, State.str(sound, field));
					}
					list.add(item);
				}
				JsonObject reply = StandInServer.ok();
				reply.add("attachList", list);
				return reply;
			}
		});
	}
}
