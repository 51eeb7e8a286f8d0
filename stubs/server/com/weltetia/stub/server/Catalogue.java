/*
 * Part of the replacement server (see ReplacementServer): the store's catalogue, read from stubs/server/catalogue.json
 * (relative to the working directory, the project root), standing in for the store's database.
 */
package com.weltetia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

final class Catalogue {

	static final class App {
		int appId, categoryId, versionCode, sizeKB, star, shots, strategy, ynState = 1;
		long downloads;
		String appName, pkgName, cpName, versionName, pubTime, intro, newFeatures;
	}

	static final class Category {
		int categoryId, parentId;
		String categoryName;
	}

	static final class Topic {
		int id, topicType;
		String name, intro, pubTime;
		List<Integer> apps;
	}

	static final class Ad {
		int appId, adType;
	}

	static final class Comment {
		int appId, score;
		String pin, content, dateTime;
	}

	static final class Account {
		String balance, lockBalance;
		int status;
		JsonArray coupons;
	}

	List<App> apps;
	List<Category> categories;
	List<Topic> topics;
	Map<String, List<Ad>> ads;
	List<String> hotKeywords;
	List<Comment> comments;
	/** The newest version of the store app itself, for the self-update check. */
	App self;
	Account account;

	static Catalogue load() throws IOException {
		String text = new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8);
		return new Gson().fromJson(text, Catalogue.class);
	}

	App app(int appId) {
		for (App a : apps) {
			if (a.appId == appId) {
				return a;
			}
		}
		return self.appId == appId ? self : null;
	}

	Category category(int categoryId) {
		for (Category c : categories) {
			if (c.categoryId == categoryId) {
				return c;
			}
		}
		return null;
	}
}
