/*
 * Part of the backend stand-in (see StandInServer): the SCRM transactions - customer search
 * (ybm9078), add a customer with cars (ybm9082), maintenance input (ybm9081), maintenance records
 * (ybm9084) and intelligent maintenance (ybm9085), all for the logged-in shop (a sub-account works
 * for its parent's shop).
 * Tables: customers, cars, maintenance (fields as in WAVE2.md; maintenance rows also hold
 * customerId; cars also hold "price", the car's value in yuan, taken from carPrices by modelId
 * when a car is added, and displacementId comes from the car tables: carTypes by modelId and
 * displacement, else the VIN's vechiletype), carPrices {modelId, price}, maintenanceRules {km,
 * byjg, byxmdm, byxm, bydzdm, bydz, bylx, remark}: a rule is due once the mileage since the last
 * maintenance reaches km.
 * Seeded pictures are keys (served by s.image); stored ones are URLs.
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.blank;
import static com.valvalio.standin.StandInServer.page;

import com.calvaria.mapp.model.req.Ybm9078Request;
import com.calvaria.mapp.model.req.Ybm9081Request;
import com.calvaria.mapp.model.req.Ybm9082Request;
import com.calvaria.mapp.model.req.Ybm9084Request;
import com.calvaria.mapp.model.req.Ybm9085Request;
import com.calvaria.mapp.model.rsp.Ybm9078Response;
import com.calvaria.mapp.model.rsp.Ybm9081Response;
import com.calvaria.mapp.model.rsp.Ybm9082Response;
import com.calvaria.mapp.model.rsp.Ybm9084Response;
import com.calvaria.mapp.model.rsp.Ybm9085Response;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Scrm {


	static void register(StandInServer s) {
		s.on("ybm9078", call -> {
			Ybm9078Request req = call.req();
			String owner = Marketing.shop(s, call.user());
			List<Ybm9078Response.Customer> found = new ArrayList<>();
			for (ObjectNode row : newestFirst(s.rows("customers", "owner", owner))) {
				List<ObjectNode> cars = s.rows("cars", "customerId", row.path("customerId").asText());
				if (has(row, "linkNum", req.getLinkNum()) && has(row, "customerName", req.getCustomerName())
						&& (blank(req.getCustomerId()) || req.getCustomerId().equals(row.path("customerId").asText()))
						&& anyCar(cars, "carNum", req.getCarNum()) && anyCar(cars, "carVin", req.getCarVin())) {
					found.add(customer(s, row, cars));
				}
			}
			Ybm9078Response rsp = new Ybm9078Response();
			rsp.setCusts(page(found, req.getPage(), req.getSize()));
			return rsp;
		});
		s.on("ybm9082", call -> {
			Ybm9082Request req = call.req();
			String owner = Marketing.shop(s, call.user());
			if (blank(req.getCustomerName()) || blank(req.getLinkNum())) {
				throw new StandInServer.Refusal("请完善客户姓名和手机号");
			}
			if (req.getCars() == null || req.getCars().isEmpty()) {
				throw new StandInServer.Refusal("请添加客户车辆信息");
			}
			for (ObjectNode other : s.rows("customers", "owner", owner)) {
				if (req.getLinkNum().equals(other.path("linkNum").asText())) {
					throw new StandInServer.Refusal("该手机号的客户已存在");
				}
			}
			String customerId = s.newId("C");
			ObjectNode customer = s.table("customers").addObject();
			customer.put("customerId", customerId);
			customer.put("owner", owner);
			customer.put("customerName", req.getCustomerName());
			customer.put("linkNum", req.getLinkNum());
			customer.put("address", req.getAddress());
			customer.put("faceUrl", req.getFacePic() == null ? "" : s.storeFile("face.jpg", req.getFacePic()));
			for (Ybm9082Request.Car c : req.getCars()) {
				ObjectNode car = s.table("cars").addObject();
				car.put("carId", Integer.parseInt(s.newId("")));
				car.put("customerId", customerId);
				car.put("owner", owner);
				car.put("carNum", c.getCarNum());
				car.put("carVin", c.getCarVin() == null ? "" : c.getCarVin().trim().toUpperCase());
				car.put("brand", c.getBrand());
				car.put("brandId", c.getBrandId() + "");
				car.put("model", c.getModel());
				car.put("modelId", c.getModelId() + "");
				car.put("displacement", c.getDisplacement());
				ObjectNode type = carType(s, c.getModelId() + "", c.getDisplacement());
				ObjectNode byVin = s.row("vins", "vin", car.path("carVin").asText());
				if (type != null || byVin != null) {
					car.put("displacementId", type != null ? type.path("displacementId").asInt() : byVin.path("vechiletype").asInt());
				}
				car.put("marketYear", c.getMaketYear());
				car.put("carColor", c.getCarColor());
				car.put("buyTimeStr", c.getBuyTimeStr());
				car.put("insuranceTimeStr", c.getInsuranceTimeStr());
				if (c.getMileage() != null) {
					car.put("mileage", c.getMileage());
				}
				car.put("carOwner", c.getCarOwner());
				car.put("carDriveNum", c.getCarDriveNum());
				car.put("carInfo", c.getCarInfo());
				car.put("carUrl", c.getCarPic() == null ? "" : s.storeFile("car.jpg", c.getCarPic()));
				ObjectNode price = s.row("carPrices", "modelId", c.getModelId() + "");
				car.put("price", price == null ? 0 : price.path("price").asInt());
			}
			s.say("customer " + customerId + " " + req.getCustomerName() + " with " + req.getCars().size() + " car(s)");
			return new Ybm9082Response();
		});
		s.on("ybm9081", call -> {
			Ybm9081Request req = call.req();
			String owner = Marketing.shop(s, call.user());
			ObjectNode car = req.getCarId() == null ? null : s.row("cars", "carId", req.getCarId() + "");
			if (car == null || !owner.equals(car.path("owner").asText())) {
				throw new StandInServer.Refusal("车辆不存在");
			}
			ObjectNode customer = s.row("customers", "customerId", car.path("customerId").asText());
			int id = Integer.parseInt(s.newId(""));
			ObjectNode record = s.table("maintenance").addObject();
			record.put("id", id);
			record.put("carId", req.getCarId());
			record.put("customerId", customer.path("customerId").asText());
			record.put("owner", owner);
			record.put("carNum", car.path("carNum").asText());
			record.put("linkNum", customer.path("linkNum").asText());
			record.put("maintenItem", req.getMaintenItem());
			record.put("maintenTimeStr", LocalDate.now().toString());
			if (!blank(req.getMileAge())) {
				int mileage = Integer.parseInt(req.getMileAge().trim());
				record.put("mileage", mileage);
				if (!car.has("mileage") || car.path("mileage").asInt() < mileage) {
					car.put("mileage", mileage);
				}
			}
			record.put("fee", req.getPayFee() == null ? "" : req.getPayFee());
			record.put("remark", req.getRemark() == null ? "" : req.getRemark());
			ArrayNode parts = record.putArray("parts");
			if (req.getParts() != null) {
				for (Ybm9081Request.MaintenancePart part : req.getParts()) {
					parts.add(s.storeFile("part.jpg", part.getPic()));
				}
			}
			Ybm9081Response rsp = new Ybm9081Response();
			rsp.setMaintenanceId(id);
			return rsp;
		});
		s.on("ybm9084", call -> {
			Ybm9084Request req = call.req();
			String owner = Marketing.shop(s, call.user());
			List<ObjectNode> rows = newestFirst(s.rows("maintenance", "owner", owner));
			rows.sort(Comparator.comparing((ObjectNode m) -> m.path("maintenTimeStr").asText()).reversed());
			List<Ybm9084Response.CustMaintence> found = new ArrayList<>();
			for (ObjectNode m : rows) {
				if (has(m, "carNum", req.getCarNum()) && has(m, "linkNum", req.getCustPhone())) {
					found.add(record(s, m));
				}
			}
			Ybm9084Response rsp = new Ybm9084Response();
			rsp.setMaintences(page(found, req.getPage(), req.getSize()));
			return rsp;
		});
		s.on("ybm9085", call -> {
			Ybm9085Request req = call.req();
			call.user();
			int last = req.getScgls() == null ? 0 : req.getScgls();
			if (req.getXgls() == null || req.getXgls() < last) {
				throw new StandInServer.Refusal("当前里程数不能小于上次保养里程数");
			}
			List<Ybm9085Response.ZnbyBean> beans = new ArrayList<>();
			for (JsonNode rule : s.table("maintenanceRules")) {
				if (req.getXgls() - last >= rule.path("km").asInt()) {
					Ybm9085Response.ZnbyBean bean = new Ybm9085Response.ZnbyBean();
					bean.setByxmdm(rule.path("byxmdm").asText());
					bean.setByxm(rule.path("byxm").asText());
					bean.setBydzdm(rule.path("bydzdm").asText());
					bean.setBydz(rule.path("bydz").asText());
					bean.setBylx(rule.path("bylx").asText());
					bean.setByjg(rule.path("byjg").asText());
					bean.setRemark(rule.path("remark").asText());
					beans.add(bean);
				}
			}
			Ybm9085Response rsp = new Ybm9085Response();
			rsp.setBeans(beans);
			return rsp;
		});
	}

	/** The customer as ybm9078 lists it: its cars, and a tip naming the first car and how many there are. */
	static Ybm9078Response.Customer customer(StandInServer s, ObjectNode row, List<ObjectNode> cars) {
		Ybm9078Response.Customer c = s.convert(row, Ybm9078Response.Customer.class);
		c.setFaceUrl(url(s, c.getFaceUrl()));
		List<Ybm9078Response.Car> list = new ArrayList<>();
		for (ObjectNode car : cars) {
			Ybm9078Response.Car one = s.convert(car, Ybm9078Response.Car.class);
			one.setCarUrl(url(s, one.getCarUrl()));
			list.add(one);
		}
		c.setCars(list);
		if (!list.isEmpty()) {
			c.setCarTip(list.get(0).getCarInfo() + (list.size() > 1 ? " 等" + list.size() + "辆车" : ""));
		}
		return c;
	}

	/** A record as ybm9084 lists it; parts stay null when it has no photos (the app shows "是" for any list). */
	static Ybm9084Response.CustMaintence record(StandInServer s, ObjectNode m) {
		Ybm9084Response.CustMaintence r = new Ybm9084Response.CustMaintence();
		ObjectNode customer = s.row("customers", "customerId", m.path("customerId").asText());
		ObjectNode car = s.row("cars", "carId", m.path("carId").asText());
		r.setCustomerName(customer == null ? "" : customer.path("customerName").asText());
		r.setCarNum(m.path("carNum").asText());
		r.setCarInfo(car == null ? "" : car.path("carInfo").asText());
		r.setMaintenItem(m.path("maintenItem").asText());
		r.setMaintenTimeStr(m.path("maintenTimeStr").asText());
		r.setRemark(m.path("remark").asText());
		if (m.path("parts").size() > 0) {
			List<Ybm9084Response.MaintencePart> parts = new ArrayList<>();
			for (JsonNode url : m.path("parts")) {
				Ybm9084Response.MaintencePart part = new Ybm9084Response.MaintencePart();
				part.setVfsId(url(s, url.asText()));
				parts.add(part);
			}
			r.setParts(parts);
		}
		return r;
	}

	/** The car type (displacement row of the car tables) of a model and displacement. */
	static ObjectNode carType(StandInServer s, String modelId, String displacement) {
		for (ObjectNode type : s.rows("carTypes", "modelId", modelId)) {
			if (type.path("displacement").asText().equals(displacement)) {
				return type;
			}
		}
		return null;
	}

	/** A stored picture's URL, or the served picture of a seeded key; null for none. */
	static String url(StandInServer s, String value) {
		return blank(value) ? null : value.startsWith("http") ? value : s.image(value);
	}

	/** Rows added later first (the tables grow at the end). */
	static List<ObjectNode> newestFirst(List<ObjectNode> rows) {
		Collections.reverse(rows);
		return rows;
	}


	/** A blank filter matches all; else the field contains it, letters in any case. */
	static boolean has(JsonNode row, String field, String filter) {
		return blank(filter) || row.path(field).asText().toUpperCase().contains(filter.trim().toUpperCase());
	}

	static boolean anyCar(List<ObjectNode> cars, String field, String filter) {
		if (blank(filter)) {
			return true;
		}
		for (ObjectNode car : cars) {
			if (has(car, field, filter)) {
				return true;
			}
		}
		return false;
	}

}
