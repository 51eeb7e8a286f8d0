/*
 * Part of the replacement server (see ReplacementServer): stands in for the store's file servers. It serves
 * /apk/<appId>.apk as a real APK of the catalogue's app (made with Debian's aapt, cached under target/stub-apk, with
 * Range answered by 206), /img/<name>.png as plain one-colour PNGs for logos, screenshots and ads, and the
 * registration agreement page.
 */
package com.weltetia.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

final class Artifacts {

	static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** GET /apk/<appId>.apk: the whole file, or from the Range header's first byte on with 206. */
	static void apk(HttpExchange ex, Catalogue catalogue) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/apk/".length());
		Catalogue.App app = name.endsWith(".apk") && name.matches("\\d+\\.apk")
				? catalogue.app(Integer.parseInt(name.substring(0, name.length() - 4))) : null;
		if (app == null) {
			send(ex, 404, "text/plain;charset=UTF-8", "no such package".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] data = Files.readAllBytes(build(app).toPath());
		int from = 0, to = data.length - 1, status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] r = range.substring(6).split("-", -1);
			from = (int) Math.min(Long.parseLong(r[0]), Integer.MAX_VALUE);
			if (!r[1].isEmpty()) {
				to = (int) Math.min(Long.parseLong(r[1]), to);
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, "text/plain;charset=UTF-8", new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			status = 206;
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, status, "application/vnd.android.package-archive", Arrays.copyOfRange(data, from, to + 1));
	}

	/** Makes the app's APK once: its manifest (package, version, label) and an asset that brings it to about sizeKB. */
	static synchronized File build(Catalogue.App app) throws IOException {
		File dir = new File("target/stub-apk");
		File apk = new File(dir, app.pkgName + "-" + app.versionCode + ".apk");
		if (apk.isFile()) {
			return apk;
		}
		File work = Files.createTempDirectory("stub-apk").toFile();
		File assets = new File(work, "assets");
		assets.mkdirs();
		String label = app.appName.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		Files.write(new File(work, "AndroidManifest.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + app.pkgName
				+ "\" android:versionCode=\"" + app.versionCode + "\" android:versionName=\"" + app.versionName + "\">\n"
				+ "  <uses-sdk android:minSdkVersion=\"8\" android:targetSdkVersion=\"24\"/>\n"
				+ "  <application android:label=\"" + label + "\" android:hasCode=\"false\"/>\n</manifest>\n")
				.getBytes(StandardCharsets.UTF_8));
		byte[] pad = new byte[Math.max(app.sizeKB - 2, 1) * 1024];
		new Random(app.appId).nextBytes(pad);
		Files.write(new File(assets, "data.bin").toPath(), pad);
		dir.mkdirs();
		File tmp = new File(dir, apk.getName() + ".part");
		Process p = new ProcessBuilder("aapt", "package", "-f", "-M", work + "/AndroidManifest.xml", "-A", assets.getPath(),
				"-I", FRAMEWORK, "-F", tmp.getPath()).redirectErrorStream(true).start();
		String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (p.waitFor() != 0) {
				throw new IOException("aapt failed: " + log);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		for (File f : new File[] {new File(assets, "data.bin"), assets, new File(work, "AndroidManifest.xml"), work}) {
			f.delete();
		}
		if (!tmp.renameTo(apk)) {
			throw new IOException("cannot write " + apk);
		}
		return apk;
	}

	/** GET /img/<name>.png: one solid colour chosen by the name, sized for its use (logo, shot_, full_, ad_1_, ad_). */
	static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		int w = 72, h = 72;
		if (name.startsWith("shot_")) {
			w = 120;
			h = 200;
		} else if (name.startsWith("full_")) {
			w = 320;
			h = 534;
		} else if (name.startsWith("ad_")) {
			w = name.startsWith("ad_1_") ? 480 : 240;
			h = name.startsWith("ad_1_") ? 200 : 120;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[w * h];
		Arrays.fill(px, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.55f, 0.85f));
		img.setRGB(0, 0, w, h, px, 0, w);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		send(ex, 200, "image/png", out.toByteArray());
	}

	/** The registration agreement that act/AgreementActivity shows (http://gw.market.example/register_protocol.htm). */
	static void agreement(HttpExchange ex) throws IOException {
		send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>用户注册协议</title></head><body>"
				+ "<h3>用户注册协议</h3><p>一、用户注册时应提供真实、准确的资料，并妥善保管账号和密码。</p>"
				+ "<p>二、用户不得利用本服务发布违法或侵害他人权益的信息。</p>"
				+ "<p>三、用户下载、购买的应用仅供本人使用。</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
