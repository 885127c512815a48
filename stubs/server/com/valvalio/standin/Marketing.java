/*
 * Part of the backend stand-in (see StandInServer): the Marketing transactions - publish an activity
 * (ybm9087), the shop's activities (ybm9088), the customers enrolled in one (ybm9089), the business
 * analysis over the shop's cars and maintenance records (ybm9091), and the micro card (ybm9076 read,
 * ybm9077 create or update). Customers enrol outside the app: enrol(...) is that back-office step.
 * Tables: activities {activityId, owner, title, effDateStr, expDateStr, orderDeadLineStr,
 * activityAddress, scope, content, orderSource, readCount, shareCount, picUrl [urls], createtime},
 * activityOrders {activityId, customerName, customerLinkNum, createtime}, microCards {owner, surName,
 * name, corpName, position, wxNum, mailAddress, signPic, url}.
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.PAGE_SIZE;
import static com.valvalio.standin.StandInServer.blank;
import static com.valvalio.standin.StandInServer.page;

import com.calvaria.mapp.model.req.Ybm9077Request;
import com.calvaria.mapp.model.req.Ybm9087Request;
import com.calvaria.mapp.model.req.Ybm9088Request;
import com.calvaria.mapp.model.req.Ybm9089Request;
import com.calvaria.mapp.model.rsp.Ybm9076Response;
import com.calvaria.mapp.model.rsp.Ybm9077Response;
import com.calvaria.mapp.model.rsp.Ybm9087Response;
import com.calvaria.mapp.model.rsp.Ybm9088Response;
import com.calvaria.mapp.model.rsp.Ybm9089Response;
import com.calvaria.mapp.model.rsp.Ybm9091Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Marketing {

	/** The cars row field holding the car's value in yuan (named by the SCRM stand-in). */
	static final String CAR_VALUE = "price";
	/** Maintenance item codes as MaintenanceInputActivity sends them. */
	static final String[][] ITEMS = { { "01", "汽车美容" }, { "02", "常规保养" }, { "03", "常规机修" }, { "04", "钣金喷漆" },
			{ "05", "其他" } };
	/** Mileage bands (km, upper bound exclusive) and car age bands (years). */
	static final int[] MILEAGE_BANDS = { 10000, 30000, 60000, 100000 };
	static final String[] MILEAGE_NAMES = { "1万以下", "1-3万", "3-6万", "6-10万", "10万以上" };
	static final int[] AGE_BANDS = { 1, 3, 5, 8 };
	static final String[] AGE_NAMES = { "1年以下", "1-3年", "3-5年", "5-8年", "8年以上" };

	static void register(StandInServer s) {
		s.on("ybm9087", call -> {
			Ybm9087Request req = call.req();
			String owner = shop(s, call.user());
			if (blank(req.getTitle()) || blank(req.getEffDateStr()) || blank(req.getExpDateStr())
					|| blank(req.getOrderDeadLineStr()) || blank(req.getContent())) {
				throw new StandInServer.Refusal("请完善活动信息");
			}
			LocalDate eff = date(req.getEffDateStr()), exp = date(req.getExpDateStr());
			if (eff == null || exp == null || date(req.getOrderDeadLineStr()) == null) {
				throw new StandInServer.Refusal("活动日期格式不正确");
			}
			if (exp.isBefore(eff)) {
				throw new StandInServer.Refusal("活动结束时间不能早于开始时间");
			}
			ObjectNode row = s.table("activities").addObject();
			row.put("activityId", s.newId("AC"));
			row.put("owner", owner);
			row.put("title", req.getTitle());
			row.put("effDateStr", req.getEffDateStr());
			row.put("expDateStr", req.getExpDateStr());
			row.put("orderDeadLineStr", req.getOrderDeadLineStr());
			row.put("activityAddress", req.getActivityAddress());
			row.put("scope", req.getScope());
			row.put("content", req.getContent());
			row.put("orderSource", req.getOrderSource());
			row.put("readCount", 0);
			row.put("shareCount", 0);
			row.put("createtime", System.currentTimeMillis());
			if (req.getPics() != null && !req.getPics().isEmpty()) {
				ArrayNode pics = row.putArray("picUrl");
				for (byte[] pic : req.getPics()) {
					pics.add(s.storeFile("activity.jpg", pic));
				}
			}
			s.say("activity " + row.get("activityId").asText() + " published by " + owner);
			return new Ybm9087Response();
		});
		s.on("ybm9088", call -> {
			Ybm9088Request req = call.req();
			List<ObjectNode> mine = s.rows("activities", "owner", shop(s, call.user()));
			mine.sort((a, b) -> Long.compare(b.path("createtime").asLong(), a.path("createtime").asLong()));
			List<Ybm9088Response.Activity> activities = new ArrayList<>();
			LocalDate today = LocalDate.now();
			for (ObjectNode row : page(mine, req.getPage(), PAGE_SIZE)) {
				ObjectNode a = s.mapper.createObjectNode();
				a.putAll(row);
				a.remove("owner");
				a.remove("createtime");
				LocalDate eff = date(row.path("effDateStr").asText()), exp = date(row.path("expDateStr").asText());
				a.put("status", eff != null && exp != null && !today.isBefore(eff) && !today.isAfter(exp) ? "1" : "0");
				a.put("orderCount", s.rows("activityOrders", "activityId", row.path("activityId").asText()).size());
				activities.add(s.convert(a, Ybm9088Response.Activity.class));
			}
			Ybm9088Response rsp = new Ybm9088Response();
			rsp.setActivities(activities);
			return rsp;
		});
		s.on("ybm9089", call -> {
			Ybm9089Request req = call.req();
			ObjectNode activity = s.row("activities", "activityId", req.getActivityId());
			if (activity == null || !activity.path("owner").asText().equals(shop(s, call.user()))) {
				throw new StandInServer.Refusal("活动不存在");
			}
			List<Ybm9089Response.ActivityOrder> orders = new ArrayList<>();
			for (ObjectNode row : page(s.rows("activityOrders", "activityId", req.getActivityId()), req.getPage(), PAGE_SIZE)) {
				Ybm9089Response.ActivityOrder order = new Ybm9089Response.ActivityOrder();
				order.setCustomerName(row.path("customerName").asText());
				order.setCustomerLinkNum(row.path("customerLinkNum").asText());
				orders.add(order);
			}
			Ybm9089Response rsp = new Ybm9089Response();
			rsp.setActivityOrders(orders);
			return rsp;
		});
		s.on("ybm9091", call -> analysis(s, shop(s, call.user())));
		s.on("ybm9076", call -> {
			ObjectNode card = s.row("microCards", "owner", call.user());
			Ybm9076Response rsp = new Ybm9076Response();
			if (card != null) {
				rsp.setSurName(card.path("surName").asText());
				rsp.setName(card.path("name").asText());
				rsp.setCorpName(card.path("corpName").asText());
				rsp.setPosition(card.path("position").asText());
				rsp.setWxNum(card.path("wxNum").asText());
				rsp.setMailAddress(card.path("mailAddress").asText());
				rsp.setSignPic(card.path("signPic").getTextValue());
				rsp.setUrl(card.path("url").asText());
			}
			return rsp;
		});
		s.on("ybm9077", call -> {
			Ybm9077Request req = call.req();
			String user = call.user();
			if (blank(req.getSurName()) || blank(req.getName())) {
				throw new StandInServer.Refusal("请填写姓名");
			}
			ObjectNode card = s.row("microCards", "owner", user);
			if (card == null) {
				if (req.getSignPic() == null) {
					throw new StandInServer.Refusal("请上传头像");
				}
				card = s.table("microCards").addObject();
				card.put("owner", user);
			}
			card.put("surName", req.getSurName());
			card.put("name", req.getName());
			card.put("corpName", req.getCorpName());
			card.put("position", req.getPosition());
			card.put("wxNum", req.getWxNum());
			card.put("mailAddress", req.getMailAddress());
			// An edit without a new picture keeps the old one.
			if (req.getSignPic() != null) {
				card.put("signPic", s.storeFile("sign.jpg", req.getSignPic()));
			}
			card.put("url", s.storeFile("card.html", cardPage(card).getBytes(StandardCharsets.UTF_8)));
			return new Ybm9077Response();
		});
	}

	/**
	 * Back office: a customer enrols in an activity (outside the app). Refused for an unknown activity,
	 * after its enrolment deadline, or a second time with the same phone.
	 */
	public static void enrol(StandInServer s, String activityId, String customerName, String linkNum)
			throws StandInServer.Refusal {
		ObjectNode activity = s.row("activities", "activityId", activityId);
		if (activity == null) {
			throw new StandInServer.Refusal("活动不存在");
		}
		LocalDate deadline = date(activity.path("orderDeadLineStr").asText());
		if (deadline != null && LocalDate.now().isAfter(deadline)) {
			throw new StandInServer.Refusal("报名已截止");
		}
		for (ObjectNode row : s.rows("activityOrders", "activityId", activityId)) {
			if (row.path("customerLinkNum").asText().equals(linkNum)) {
				throw new StandInServer.Refusal("该客户已报名");
			}
		}
		ObjectNode row = s.table("activityOrders").addObject();
		row.put("activityId", activityId);
		row.put("customerName", customerName);
		row.put("customerLinkNum", linkNum);
		row.put("createtime", System.currentTimeMillis());
		s.say("enrolment in " + activityId + ": " + customerName + " " + linkNum);
	}

	/** Cars by brand (count, value, average mileage and age), by mileage band, by age; total value; fees by item. */
	static Ybm9091Response analysis(StandInServer s, String owner) {
		LocalDate today = LocalDate.now();
		Map<String, long[]> brands = new LinkedHashMap<>(); // count, value, mileage, age in days
		int[] byMileage = new int[MILEAGE_NAMES.length], byAge = new int[AGE_NAMES.length];
		long total = 0;
		List<ObjectNode> cars = s.rows("cars", "owner", owner);
		for (ObjectNode car : cars) {
			long value = Math.round(carValue(car));
			long mileage = Math.round(car.path("mileage").asDouble());
			LocalDate bought = date(car.path("buyTimeStr").asText());
			long days = bought == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(bought, today));
			long[] b = brands.computeIfAbsent(car.path("brand").asText(), k -> new long[4]);
			b[0]++;
			b[1] += value;
			b[2] += mileage;
			b[3] += days;
			byMileage[band(mileage, MILEAGE_BANDS)]++;
			byAge[band(days / 365.25, AGE_BANDS)]++;
			total += value;
		}
		Map<String, List<Ybm9091Response.Chart>> map = new HashMap<>();
		if (!cars.isEmpty()) {
			List<Ybm9091Response.Chart> car1 = new ArrayList<>();
			for (Map.Entry<String, long[]> e : brands.entrySet()) {
				long[] b = e.getValue();
				Ybm9091Response.Chart c = chart(e.getKey(), null);
				c.setyValue_carCount(b[0] + "");
				c.setyValue_carPrice(b[1] + "");
				c.setyValue_carMileage(Math.round((double) b[2] / b[0]) + "");
				c.setyValue_carAge(String.format("%.1f", b[3] / 365.25 / b[0]));
				car1.add(c);
			}
			map.put("car_1", car1);
			map.put("car_2", bands(MILEAGE_NAMES, byMileage));
			map.put("car_3", bands(AGE_NAMES, byAge));
		}
		List<Ybm9091Response.Chart> car4 = new ArrayList<>();
		car4.add(chart("车辆总价值", total + ""));
		map.put("car_4", car4);
		Map<String, Double> fees = new LinkedHashMap<>();
		for (ObjectNode m : s.rows("maintenance", "owner", owner)) {
			String item = m.path("maintenItem").asText();
			double fee;
			try {
				fee = Double.parseDouble(m.path("fee").asText());
			} catch (NumberFormatException e) {
				fee = 0;
			}
			fees.merge(item, fee, Double::sum);
		}
		List<Ybm9091Response.Chart> busi = new ArrayList<>();
		for (String[] item : ITEMS) {
			Double fee = fees.get(item[0]);
			if (fee != null && Math.round(fee) > 0) {
				busi.add(chart(item[1], Math.round(fee) + ""));
			}
		}
		if (!busi.isEmpty()) {
			map.put("busi_1", busi);
		}
		Ybm9091Response rsp = new Ybm9091Response();
		rsp.setChartDataMap(map);
		return rsp;
	}

	/** A car's value in yuan, from the SCRM car row. */
	static double carValue(ObjectNode car) {
		return car.path(CAR_VALUE).asDouble();
	}

	/** The shop an account works for: a sub-account's parent, else itself. */
	static String shop(StandInServer s, String user) {
		ObjectNode account = s.row("accounts", "loginName", user);
		String parent = account == null ? "" : account.path("parent").asText();
		return parent.isEmpty() ? user : parent;
	}

	private static List<Ybm9091Response.Chart> bands(String[] names, int[] counts) {
		List<Ybm9091Response.Chart> list = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			Ybm9091Response.Chart c = chart(names[i], null);
			c.setyValue_carCount(counts[i] + "");
			list.add(c);
		}
		return list;
	}

	private static int band(double v, int[] bounds) {
		int i = 0;
		while (i < bounds.length && v >= bounds[i]) {
			i++;
		}
		return i;
	}

	private static Ybm9091Response.Chart chart(String desc, String y) {
		Ybm9091Response.Chart c = new Ybm9091Response.Chart();
		c.setxDesc(desc);
		c.setyValue(y);
		return c;
	}


	/** "yyyy-MM-dd" or unpadded "yyyy-M-d"; null when it is not a date. */
	static LocalDate date(String text) {
		if (blank(text)) {
			return null;
		}
		String[] p = text.trim().split("-");
		try {
			return p.length == 3 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}


	private static String cardPage(JsonNode card) {
		return "<html><head><meta charset=\"utf-8\"><title>微名片</title></head><body><img src=\""
				+ card.path("signPic").asText() + "\"><h1>" + card.path("surName").asText() + card.path("name").asText()
				+ "</h1><p>" + card.path("position").asText() + " " + card.path("corpName").asText() + "</p><p>微信: "
				+ card.path("wxNum").asText() + "</p><p>邮箱: " + card.path("mailAddress").asText() + "</p></body></html>";
	}
}
