/*
 * Part of the replacement server (see ReplacementServer). Stands in for the store API (http://gw2.play.example:80/inc/…
 * and /recommend/…) and for the self-update and CPA (ad-attribution) host (http://gw.music.example:80/…), working from
 * the catalogue in stubs/server/catalogue.json. Replies are JSON objects with "Content-Type: application/json;charset=UTF-8"
 * (the app reads the charset from after "charset="). Follows, comments, feedback and CPA data are kept in memory.
 */
package com.weltetia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StoreApi {

	static final String STORE = "http://gw2.play.example:80";
	static final String CPA = "http://gw.music.example:80";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	static Catalogue catalogue;
	static final List<Catalogue.Comment> comments = new ArrayList<Catalogue.Comment>();
	/** Followed appIds per user pin, in the order followed. */
	static final Map<String, Set<Integer>> follows = new HashMap<String, Set<Integer>>();
	static final Set<String> cpaTokens = new LinkedHashSet<String>();
	private static final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private static volatile JsonObject lastCpaPush;

	/** What feedbackAdd received (ftype, content, fuser), oldest first. */
	public static List<Map<String, String>> feedback() {
		return feedback;
	}

	/** The last body that cpaPushData accepted: token, unionId and info (a JSON string); null before any. */
	public static JsonObject lastCpaPush() {
		return lastCpaPush;
	}

	public static void install(HttpServer server) throws IOException {
		catalogue = Catalogue.load();
		comments.addAll(catalogue.comments);
		server.createContext("/inc/", guard(ex -> json(ex, inc(action(ex), params(ex), ex))));
		server.createContext("/recommend/", guard(ex -> json(ex, recommend(action(ex), params(ex)))));
		server.createContext("/cpaToken_cpaToken.action", guard(ex -> json(ex, cpaToken())));
		server.createContext("/cpaPushData_cpaPushData.action", guard(ex -> json(ex, cpaPush(params(ex)))));
		server.createContext("/versionExecute_upgrade.action", guard(ex -> json(ex, upgrade(params(ex)))));
		server.createContext("/apk/", guard(ex -> Artifacts.apk(ex, catalogue)));
		server.createContext("/img/", guard(Artifacts::image));
		server.createContext("/register_protocol.htm", guard(Artifacts::agreement));
	}

	/** Answers 500 with the error, which the app reads as a failed call, instead of dropping the connection. */
	static HttpHandler guard(HttpHandler h) {
		return ex -> {
			try {
				h.handle(ex);
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				Artifacts.send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				ex.close();
			}
		};
	}

	static String action(HttpExchange ex) {
		String path = ex.getRequestURI().getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The query string's and the form body's parameters together. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String s : new String[] {ex.getRequestURI().getRawQuery(), body}) {
			for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
				int eq = pair.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	static void json(HttpExchange ex, Object reply) throws IOException {
		if (reply == null) {
			Artifacts.send(ex, 404, "application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
		} else {
			Artifacts.send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** An object of the given keys and values. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** The store's envelope: code ("0" OK, "1" not logged in; "1" OK on the CPA host), message, then the rest. */
	static Map<String, Object> reply(String code, String message, Object... more) {
		Map<String, Object> m = obj("code", code, "message", message);
		m.putAll(obj(more));
		return m;
	}

	static int num(Map<String, String> p, String key, int otherwise) {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** One page of the list: pageNum from 1, pageSize (or pageCount) 20 by default, with totalCount and totalPages. */
	static Map<String, Object> page(Map<String, String> p, List<?> all) {
		int size = Math.max(1, num(p, "pageSize", num(p, "pageCount", 20)));
		int from = Math.min(all.size(), (Math.max(1, num(p, "pageNum", 1)) - 1) * size);
		return reply("0", "成功", "totalCount", all.size(), "totalPages", (all.size() + size - 1) / size,
				"data", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
	}

	static String img(String name) {
		return STORE + "/img/" + name + ".png";
	}

	static String size(int kb) {
		return kb < 1024 ? kb + "KB" : String.format("%.1fMB", kb / 1024f);
	}

	static int commentCount(int appId) {
		int n = 0;
		for (Catalogue.Comment c : comments) {
			n += c.appId == appId ? 1 : 0;
		}
		return n;
	}

	/** The app as the lists, the details and the update check give it. */
	static Map<String, Object> item(Catalogue.App a) {
		StringBuilder shots = new StringBuilder(), full = new StringBuilder();
		for (int i = 1; i <= a.shots; i++) {
			shots.append(i > 1 ? ";" : "").append(img("shot_" + a.appId + "_" + i));
			full.append(i > 1 ? ";" : "").append(img("full_" + a.appId + "_" + i));
		}
		Catalogue.Category c = catalogue.category(a.categoryId);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("appId", a.appId);
		m.put("appName", a.appName);
		m.put("pkgName", a.pkgName);
		m.put("logoUrl", img("logo_" + a.appId));
		m.put("cpName", a.cpName);
		m.put("star", a.star);
		m.put("downloadTimes", String.valueOf(a.downloads));
		m.put("pkgSize", size(a.sizeKB));
		m.put("appIntroduce", a.intro);
		m.put("appVersionCode", a.versionCode);
		m.put("appVersion", a.versionName);
		m.put("pubTime", a.pubTime);
		m.put("cn", commentCount(a.appId));
		m.put("ynState", a.ynState);
		m.put("jdPrice", 0);
		m.put("newFeatures", a.newFeatures);
		m.put("detailsId", 0);
		m.put("categoryName", c == null ? "" : c.categoryName);
		m.put("screenShotAdres", shots.toString());
		m.put("fullScreenShotAdres", full.toString());
		return m;
	}

	static List<Map<String, Object>> items(List<Catalogue.App> apps) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Catalogue.App a : apps) {
			list.add(item(a));
		}
		return list;
	}

	/** The apps of a category, or of all categories under a parent (9116 apps, 9117 games). */
	static List<Catalogue.App> inCategory(int id) {
		List<Catalogue.App> list = new ArrayList<Catalogue.App>();
		for (Catalogue.App a : catalogue.apps) {
			Catalogue.Category c = catalogue.category(a.categoryId);
			if (a.categoryId == id || c != null && c.parentId == id) {
				list.add(a);
			}
		}
		return list;
	}

	static synchronized Object inc(String action, Map<String, String> p, HttpExchange ex) {
		String session = Sessions.of(ex);
		String pin = session == null ? null : Sessions.pin(session);
		Catalogue.App app = catalogue.app(num(p, "appId", -1));
		switch (action) {
			case "searchHotkeyword.action":
				return reply("0", "成功", "data", catalogue.hotKeywords);
			case "appSearch.action": {
				String key = p.containsKey("keyword") ? p.get("keyword").trim().toLowerCase() : "";
				List<Catalogue.App> found = new ArrayList<Catalogue.App>();
				for (Catalogue.App a : catalogue.apps) {
					Catalogue.Category c = catalogue.category(a.categoryId);
					String text = (a.appName + " " + a.pkgName + " " + a.cpName + " " + a.intro + " "
							+ (c == null ? "" : c.categoryName)).toLowerCase();
					if (!key.isEmpty() && text.contains(key)) {
						found.add(a);
					}
				}
				return page(p, items(found));
			}
			case "categoryInfo.action": {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Catalogue.Category c : catalogue.categories) {
					if (c.parentId == num(p, "parentId", -1)) {
						list.add(obj("categoryId", c.categoryId, "categoryName", c.categoryName,
								"logoUrl", img("cat_" + c.categoryId), "appCount", inCategory(c.categoryId).size()));
					}
				}
				return page(p, list);
			}
			case "categoryAppList.action":
				return page(p, items(inCategory(num(p, "parentId", -1))));
			case "rankingApps.action": {
				List<Catalogue.App> list = inCategory(num(p, "rs", 0) == 1 ? 9117 : 9116);
				list.sort(Comparator.comparingLong((Catalogue.App a) -> a.downloads).reversed());
				return page(p, items(list));
			}
			case "topicList.action": {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Catalogue.Topic t : catalogue.topics) {
					if (t.topicType == num(p, "topicType", t.topicType)) {
						list.add(obj("id", t.id, "name", t.name, "logo", img("topic_" + t.id), "intro", t.intro,
								"appCount", t.apps.size(), "pubTime", t.pubTime));
					}
				}
				return page(p, list);
			}
			case "topicAppList.action":
				for (Catalogue.Topic t : catalogue.topics) {
					if (t.id == num(p, "topicId", -1)) {
						List<Catalogue.App> list = new ArrayList<Catalogue.App>();
						for (int id : t.apps) {
							list.add(catalogue.app(id));
						}
						Map<String, Object> m = page(p, items(list));
						m.put("topicName", t.name);
						m.put("topicIntro", t.intro);
						return m;
					}
				}
				return reply("2", "专题不存在");
			case "appDetails.action":
				if (app == null) {
					return reply("2", "应用不存在");
				}
				Map<String, Object> detail = item(app);
				detail.put("category", detail.get("categoryName"));
				return reply("0", "成功", "data", detail);
			case "commentList.action": {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Catalogue.Comment c : comments) {
					if (c.appId == num(p, "appId", -1)) {
						list.add(obj("content", c.content, "dateTime", c.dateTime, "score", c.score,
								"userInfoObj", obj("pin", c.pin, "smallImgUrl", img("user_" + c.pin))));
					}
				}
				return page(p, list);
			}
			case "commentAdd.action": {
				String content = p.containsKey("content") ? p.get("content").trim() : "";
				if (pin == null) {
					return reply("1", "请先登录");
				} else if (app == null || content.isEmpty()) {
					return reply("2", app == null ? "应用不存在" : "评论内容不能为空");
				}
				Catalogue.Comment c = new Catalogue.Comment();
				c.appId = app.appId;
				c.pin = pin;
				c.score = Math.max(1, Math.min(5, num(p, "score", 5)));
				c.content = content;
				c.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
				comments.add(0, c);
				return reply("0", "评论成功");
			}
			case "followApp.action":
				if (pin == null) {
					return reply("1", "请先登录");
				} else if (app == null) {
					return reply("2", "应用不存在");
				}
				return follows.computeIfAbsent(pin, k -> new LinkedHashSet<Integer>()).add(app.appId)
						? reply("0", "收藏成功") : reply("2", "已经收藏过该应用");
			case "followIsFollow.action":
				if (pin == null) {
					return reply("1", "请先登录");
				}
				return follows.containsKey(pin) && follows.get(pin).contains(num(p, "appId", -1))
						? reply("0", "已收藏") : reply("2", "未收藏");
			case "followCancelApp.action":
				if (pin == null) {
					return reply("1", "请先登录");
				}
				return follows.containsKey(pin) && follows.get(pin).remove(num(p, "followId", -1))
						? reply("0", "取消收藏成功") : reply("2", "未收藏该应用");
			case "followList.action": {
				if (pin == null) {
					return reply("1", "请先登录");
				}
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (int id : follows.getOrDefault(pin, Collections.<Integer>emptySet())) {
					Map<String, Object> m = item(catalogue.app(id));
					m.put("followId", id);
					list.add(0, m);
				}
				return page(p, list);
			}
			case "feedbackAdd.action": {
				if (!p.containsKey("content") || p.get("content").trim().isEmpty()) {
					return reply("2", "反馈内容不能为空", "resultObj", obj("resultCode", 1, "resultMsg", "反馈内容不能为空"));
				}
				Map<String, String> f = new LinkedHashMap<String, String>();
				f.put("ftype", p.get("ftype"));
				f.put("content", p.get("content"));
				f.put("fuser", p.get("fuser"));
				feedback.add(f);
				return reply("0", "反馈成功", "resultObj", obj("resultCode", 0, "resultMsg", "反馈成功"));
			}
			case "balanceInfo.action":
			case "couponInfo.action": {
				if (pin == null) {
					return reply("1", "请先登录", "resultObj", obj("resultCode", 1, "resultMsg", "请先登录"));
				}
				Catalogue.Account a = catalogue.account;
				Map<String, Object> ok = obj("resultCode", 0, "resultMsg", "成功");
				return action.startsWith("balance")
						? reply("0", "成功", "balance", a.balance, "lockBalance", a.lockBalance, "status", a.status, "resultObj", ok)
						: reply("0", "成功", "coupons", a.coupons, "resultObj", ok);
			}
			case "appDownload.action": {
				if (app == null || app.ynState != 1) {
					return reply("2", app == null ? "应用不存在" : "应用已下柜");
				}
				app.downloads++;
				return reply("0", "成功", "pkgName", app.pkgName, "data", obj("downLoadUrl",
						STORE + "/apk/" + app.appId + ".apk", "appVersionCode", app.versionCode, "appName", app.appName,
						"logoUrl", img("logo_" + app.appId), "pkgName", app.pkgName));
			}
			case "appUpdate.action": {
				Map<String, Integer> installed = new HashMap<String, Integer>();
				for (String s : p.getOrDefault("appsInfo", "").split(";")) {
					String[] pair = s.split(",");
					if (pair.length == 2 && pair[1].trim().matches("-?\\d+")) {
						installed.put(pair[0].trim(), Integer.parseInt(pair[1].trim()));
					}
				}
				List<Catalogue.App> newer = new ArrayList<Catalogue.App>();
				for (Catalogue.App a : catalogue.apps) {
					if (a.ynState == 1 && installed.containsKey(a.pkgName) && installed.get(a.pkgName) < a.versionCode) {
						newer.add(a);
					}
				}
				return reply("0", "成功", "totalCount", newer.size(), "data", items(newer));
			}
			default:
				return null;
		}
	}

	static synchronized Object recommend(String action, Map<String, String> p) {
		if (action.equals("getRecommendList.action")) {
			List<Catalogue.App> list = new ArrayList<Catalogue.App>();
			for (Catalogue.App a : catalogue.apps) {
				if (a.ynState == 1) {
					list.add(a);
				}
			}
			list.sort(Comparator.comparingInt((Catalogue.App a) -> a.star).thenComparing(a -> a.pubTime).reversed());
			return page(p, items(list));
		} else if (action.equals("getAdListForPad.action")) {
			String position = p.getOrDefault("adPosition", "");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			int i = 0;
			for (Catalogue.Ad ad : catalogue.ads.getOrDefault(position, Collections.<Catalogue.Ad>emptyList())) {
				list.add(obj("appId", ad.appId, "adType", ad.adType, "logoUrl", img("ad_" + position + "_" + ++i)));
			}
			return reply("0", "成功", "data", list);
		}
		return null;
	}

	/** CPA host: a fresh token for each caller; "1" means OK there. */
	static synchronized Object cpaToken() {
		String token = UUID.randomUUID().toString().replace("-", "");
		cpaTokens.add(token);
		return reply("1", "成功", "data", token);
	}

	/** CPA host: takes body = {token, unionId, info} when the token is one it handed out. */
	static synchronized Object cpaPush(Map<String, String> p) {
		JsonObject body;
		try {
			body = GSON.fromJson(p.getOrDefault("body", ""), JsonObject.class);
		} catch (RuntimeException e) {
			body = null;
		}
		if (body == null || !body.has("token") || !cpaTokens.contains(body.get("token").getAsString())) {
			return reply("0", "token无效");
		}
		lastCpaPush = body;
		return reply("1", "成功");
	}

	/** Self-update: compares c.appMainVersion.c.appSubVersion.c.appBugVersion with the catalogue's newest version. */
	static Object upgrade(Map<String, String> p) {
		Catalogue.App self = catalogue.self;
		String[] newest = self.versionName.split("\\.");
		String[] keys = {"c.appMainVersion", "c.appSubVersion", "c.appBugVersion"};
		int cmp = 0;
		for (int i = 0; i < keys.length && cmp == 0; i++) {
			cmp = Integer.compare(num(p, keys[i], 0), i < newest.length ? Integer.parseInt(newest[i]) : 0);
		}
		return reply("1", "成功", "data", obj("id", self.appId, "isLatest", cmp >= 0, "version", self.versionName,
				"info", self.newFeatures, "url", CPA + "/apk/" + self.appId + ".apk", "strategy", self.strategy));
	}
}
