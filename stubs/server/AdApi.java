/*
 * Replacement of the app's server for runs and tests (not the real server): see Server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Adverts: the adverts placed in the answers that carry them ("infoAdv" and "spAdList" of
 * /space/myInfo, "listAdvert" of /msg/getMsgCommon), and the reports the app sends for them:
 * each advert's load URL (the app shows it) and click URL (the user tapped it) are GET routes of
 * this server that record the advert's id.
 */
public class AdApi {

	/** Ids of the adverts whose load report came, in order. */
	public final List<String> loads = new ArrayList<String>();
	/** Ids of the adverts whose click report came, in order. */
	public final List<String> clicks = new ArrayList<String>();

	private final Map<String, JsonArray> placements = new LinkedHashMap<String, JsonArray>();
	private final Server server;
	private int nextId = 1;

	public AdApi(final Server server) {
		this.server = server;
		server.onGet("/ad/load/", new Server.GetHandler() {
			@Override
			public Files.StoredFile get(String rest) {
				return report(loads, rest);
			}
		});
		server.onGet("/ad/click/", new Server.GetHandler() {
			@Override
			public Files.StoredFile get(String rest) {
				return report(clicks, rest);
			}
		});
	}

	/**
	 * Places an advert: action id and type as the app reads them (id 1: type 1 opens url as a
	 * page, type 2 downloads url), its text, and a picture of its own. Answers the advert.
	 */
	public synchronized JsonObject place(String placement, int id, int type, String url, String content) {
		String adId = String.valueOf(nextId++);
		JsonObject advert = new JsonObject();
		advert.addProperty("id", id);
		advert.addProperty("type", type);
		advert.addProperty("url", url);
		advert.addProperty("content", content);
		advert.addProperty("autoOpen", 0);
		advert.addProperty("imgUrl", server.files().put(picture(), "advert" + adId + ".png"));
		advert.addProperty("onLoadUrl", server.url() + "/ad/load/" + adId);
		advert.addProperty("clickUrl", server.url() + "/ad/click/" + adId);
		list(placement).add(advert);
		return advert;
	}

	/** The adverts of a placement, as the answers carry them. */
	public synchronized JsonArray list(String placement) {
		JsonArray list = placements.get(placement);
		if (list == null) {
			list = new JsonArray();
			placements.put(placement, list);
		}
		return list;
	}

	private synchronized Files.StoredFile report(List<String> reports, String adId) {
		reports.add(adId);
		return new Files.StoredFile(adId, "report.json", "{}".getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] picture() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(32, 8, BufferedImage.TYPE_INT_RGB), "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
