/*
 * Part of the backend stand-in (see StandInServer): the MyInfo transactions - addresses (ybm9023,
 * ybm9035, ybm9057), favourite shops list (ybm9051), coupons (ybm9066 bind, ybm9067 list) and
 * sub-accounts (ybm9031 list, ybm9033 enable/disable), computed from the tables addresses,
 * favorites, shops, coupons and accounts.
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.distance;

import com.calvaria.mapp.model.req.Ybm9033Request;
import com.calvaria.mapp.model.req.Ybm9035Request;
import com.calvaria.mapp.model.req.Ybm9051Request;
import com.calvaria.mapp.model.req.Ybm9057Request;
import com.calvaria.mapp.model.req.Ybm9066Request;
import com.calvaria.mapp.model.rsp.Ybm9023Response;
import com.calvaria.mapp.model.rsp.Ybm9031Response;
import com.calvaria.mapp.model.rsp.Ybm9033Response;
import com.calvaria.mapp.model.rsp.Ybm9035Response;
import com.calvaria.mapp.model.rsp.Ybm9051Response;
import com.calvaria.mapp.model.rsp.Ybm9057Response;
import com.calvaria.mapp.model.rsp.Ybm9066Response;
import com.calvaria.mapp.model.rsp.Ybm9067Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class MyInfo {

	private static final String[] ADDRESS_FIELDS = { "contactname", "contactphone", "provincecode", "citycode",
			"countrycode", "chnladdress", "postcode" };

	static void register(StandInServer s) {
		s.on("ybm9023", call -> {
			String user = call.user();
			List<Ybm9023Response.BuyerAddr> list = new ArrayList<>();
			for (ObjectNode row : s.rows("addresses", "buyer", user)) {
				list.add(s.convert(row, Ybm9023Response.BuyerAddr.class));
			}
			Ybm9023Response rsp = new Ybm9023Response();
			rsp.setAddrList(list);
			return rsp;
		});
		s.on("ybm9035", call -> {
			String user = call.user();
			Ybm9035Request req = call.req();
			ObjectNode row = s.table("addresses").addObject();
			row.put("receivecode", s.newId("A"));
			row.put("buyer", user);
			fill(row, s.mapper.valueToTree(req));
			// The first address of a user becomes the default; "1" makes it the only default.
			boolean first = s.rows("addresses", "buyer", user).size() == 1;
			row.put("usingflag", first || "1".equals(req.getUsingflag()) ? "1" : "0");
			if ("1".equals(row.get("usingflag").asText())) {
				onlyDefault(s, user, row);
			}
			return new Ybm9035Response();
		});
		s.on("ybm9057", call -> {
			String user = call.user();
			Ybm9057Request req = call.req();
			ObjectNode row = null;
			for (ObjectNode r : s.rows("addresses", "buyer", user)) {
				if (r.path("receivecode").asText().equals(req.getReceivecode())) {
					row = r;
				}
			}
			if (row == null) {
				throw new StandInServer.Refusal("收货地址不存在");
			}
			if ("2".equals(req.getOperflag())) {
				remove(s.table("addresses"), row);
			} else if ("1".equals(req.getOperflag())) {
				fill(row, s.mapper.valueToTree(req));
				if ("1".equals(req.getUsingflag())) {
					row.put("usingflag", "1");
					onlyDefault(s, user, row);
				}
			} else {
				throw new StandInServer.Refusal("操作类型错误");
			}
			return new Ybm9057Response();
		});

		s.on("ybm9051", call -> {
			String user = call.user();
			Ybm9051Request req = call.req();
			List<Ybm9051Response.ShopInfo> list = new ArrayList<>();
			for (ObjectNode fav : s.rows("favorites", "buyer", user)) {
				ObjectNode shop = s.row("shops", "shopid", fav.path("shopid").asText());
				if (shop == null) {
					continue;
				}
				Ybm9051Response.ShopInfo info = new Ybm9051Response.ShopInfo();
				info.setShopid(shop.path("shopid").asText());
				info.setShopname(shop.path("shopname").asText());
				info.setImage(s.image(info.getShopid()));
				List<String> props = new ArrayList<>();
				for (JsonNode p : shop.path("props")) {
					props.add(p.asText());
				}
				info.setShopprops(props);
				info.setShopbanner(shop.path("shopbanner").asText());
				info.setShopaddr(shop.path("shopaddr").asText());
				info.setOrders(shop.path("orders").asText());
				info.setDistance(distance(req == null ? null : req.getLbs(), shop.path("lbs").asText()));
				info.setLinkphone(shop.path("servicecall").asText());
				list.add(info);
			}
			Ybm9051Response rsp = new Ybm9051Response();
			rsp.setShopList(list);
			return rsp;
		});

		s.on("ybm9066", call -> {
			String user = call.user();
			Ybm9066Request req = call.req();
			String code = req.getCouponscode() == null ? "" : req.getCouponscode().trim();
			ObjectNode coupon = s.row("coupons", "code", code);
			if (coupon == null) {
				throw new StandInServer.Refusal("优惠码不存在");
			}
			if (coupon.path("owner").asText().length() > 0 || "1".equals(coupon.path("status").asText())) {
				throw new StandInServer.Refusal("该优惠券已被绑定或已使用");
			}
			if (expired(coupon)) {
				throw new StandInServer.Refusal("该优惠券已过期");
			}
			coupon.put("owner", user);
			s.say("coupon " + code + " bound to " + user);
			return new Ybm9066Response();
		});
		s.on("ybm9067", call -> {
			String user = call.user();
			// The wallet (operflag "1") and the order confirmation ("2") both get the coupons that
			// can be used now: unused and unexpired. A used one stays in the table, spent.
			List<Ybm9067Response.Couponse> list = new ArrayList<>();
			for (ObjectNode c : s.rows("coupons", "owner", user)) {
				if (!"0".equals(c.path("status").asText()) || expired(c)) {
					continue;
				}
				Ybm9067Response.Couponse coupon = new Ybm9067Response.Couponse();
				String amount = c.path("amount").asText();
				coupon.setBookid(c.path("couponid").asText());
				coupon.setBookitemid(c.path("couponid").asText());
				coupon.setCouponsamount(amount);
				coupon.setCouponsfee(amount);
				coupon.setUsefee("0.00");
				coupon.setLeftfee(amount);
				coupon.setFreezefee("0.00");
				coupon.setValiddate(c.path("validdate").asText());
				coupon.setExpiredate(c.path("expiredate").asText());
				list.add(coupon);
			}
			Ybm9067Response rsp = new Ybm9067Response();
			rsp.setCouponslist(list);
			return rsp;
		});

		s.on("ybm9031", call -> {
			String user = call.user();
			List<Ybm9031Response.SubUser> list = new ArrayList<>();
			for (ObjectNode a : s.rows("accounts", "parent", user)) {
				Ybm9031Response.SubUser sub = new Ybm9031Response.SubUser();
				sub.setUserCode(a.path("loginName").asText());
				sub.setUserName(a.path("name").asText());
				sub.setUserType(a.path("usertype").asText());
				// accounts hold "1" enabled / "0" disabled; the app knows "1" 启用 / "2" 停用.
				sub.setStatus("0".equals(a.path("status").asText()) ? "2" : "1");
				sub.setMobilePhone(a.path("phone").asText());
				list.add(sub);
			}
			Ybm9031Response rsp = new Ybm9031Response();
			rsp.setSubUsers(list);
			return rsp;
		});
		s.on("ybm9033", call -> {
			String user = call.user();
			Ybm9033Request req = call.req();
			ObjectNode sub = s.row("accounts", "loginName", req.getSubUserCode());
			if (sub == null || !user.equals(sub.path("parent").asText())) {
				throw new StandInServer.Refusal("子账户不存在");
			}
			if ("1".equals(req.getUserStatus())) {
				sub.put("status", "1");
			} else if ("2".equals(req.getUserStatus())) {
				sub.put("status", "0");
			} else {
				throw new StandInServer.Refusal("账户状态错误");
			}
			s.say("sub-account " + req.getSubUserCode() + " status " + sub.get("status").asText());
			return new Ybm9033Response();
		});
	}

	/** Copies the address fields the request carries (a request sends all of them). */
	private static void fill(ObjectNode row, JsonNode req) {
		for (String f : ADDRESS_FIELDS) {
			row.put(f, req.path(f).isTextual() ? req.get(f).asText() : "");
		}
	}

	private static void onlyDefault(StandInServer s, String user, ObjectNode keep) {
		for (ObjectNode r : s.rows("addresses", "buyer", user)) {
			if (r != keep) {
				r.put("usingflag", "0");
			}
		}
	}

	private static void remove(ArrayNode table, JsonNode row) {
		synchronized (table) {
			for (int i = 0; i < table.size(); i++) {
				if (table.get(i) == row) {
					table.remove(i);
					return;
				}
			}
		}
	}

	private static boolean expired(JsonNode coupon) {
		String end = coupon.path("expiredate").asText();
		return end.length() >= 10 && LocalDate.parse(end.substring(0, 10)).isBefore(LocalDate.now());
	}

}
