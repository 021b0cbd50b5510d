/*
 * Stand-in for the app's backend (local runs and tests): rent loans (apply, review, confirm,
 * disbursement, repayment plan), contracts and the personal asset summary.
 *
 * A loan: 0 in review -> 1 approved / 3 refused (rule in Rules) -> confirm-loan -> 5 disbursing
 * -> 2 repaying: the repayment plan and a contract are made, and a landlord's house whose owner
 * phone and address match the loan is marked rented (2) -> 4 finished after the end date (the
 * house is free again). Money amounts are strings with two decimals.
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LoanOps {

    private final StubServer s;

    LoanOps(StubServer s) {
        this.s = s;
    }

    void register(Map<String, StubServer.Op> ops) {
        ops.put("v1/rent/op_apply_rent.json", this::applyRent);
        ops.put("v1/detail/op_rent_list.json", this::rentList);
        ops.put("v1/detail/op_rent_detail.json", this::rentDetail);
        ops.put("v1/rental/op_confirm_make_loan.json", this::confirmLoan);
        ops.put("v1/detail/op_contract_list.json", this::contractList);
        ops.put("v1/detail/op_contract_detail.json", this::contractDetail);
        ops.put("v1/assets/op_query_assets.json", this::assets);
    }

    /** Moves reviews, disbursements and repayments on to now; run before every operation. */
    static void advance(Store store) {
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now();
        List<Store.House> houses = store.houses();
        boolean housesChanged = false;
        for (Store.House h : houses) {
            if (h.status == 1 && h.review != null && h.review.due <= now) {
                h.status = h.review.result;
                housesChanged = true;
            }
        }
        List<Store.Rental> rentals = store.rentals();
        boolean rentalsChanged = false;
        for (Store.Rental x : rentals) {
            if (x.status == 0 && x.review != null && x.review.due <= now) {
                x.status = x.review.result;
                x.failReason = x.review.note;
                rentalsChanged = true;
            }
            if (x.status == 5 && x.disburseDue <= now && Rules.day(x.startDate) != null) {
                disburse(store, x, houses);
                rentalsChanged = housesChanged = true;
            }
            if (x.status == 2 && x.plan != null && Rules.day(x.endDate) != null) {
                for (Store.Period p : x.plan) {
                    if (p.repayStatus != 1 && Rules.day(p.date) != null && !Rules.day(p.date).isAfter(today)) {
                        p.repayStatus = 1;
                        rentalsChanged = true;
                    }
                }
                if (today.isAfter(Rules.day(x.endDate))) {
                    x.status = 4;
                    rentalsChanged = true;
                    for (Store.House h : houses) {
                        if (x.rentalId.equals(h.rentalId) && h.status == 2) {
                            h.status = 0;
                            h.rentalId = null;
                            housesChanged = true;
                        }
                    }
                }
            }
        }
        if (housesChanged) {
            store.write("houses.json", houses);
        }
        if (rentalsChanged) {
            store.write("rentals.json", rentals);
        }
    }

    private static void disburse(Store store, Store.Rental x, List<Store.House> houses) {
        x.plan = new ArrayList<>();
        int k = 0;
        for (LocalDate d : Rules.periods(x.startDate, x.endDate)) {
            Store.Period p = new Store.Period();
            p.period = ++k;
            p.date = d.format(Rules.DAY);
            p.amount = Rules.money(x.monthlyRent);
            x.plan.add(p);
        }
        String landlord = null;
        for (Store.House h : houses) {
            if (h.status == 0 && x.landlordPhone.equals(h.ownerPhone) && squash(x.rentAddress).equals(squash(h.address))) {
                h.status = 2;
                h.rentalId = x.rentalId;
                x.houseId = h.houseId;
                landlord = h.ownerMember;
                break;
            }
        }
        List<Store.Contract> contracts = store.contracts();
        Store.Contract c = new Store.Contract();
        c.contractId = String.valueOf(contracts.size() + 1);     // the app reads contract ids as numbers
        c.rentalId = x.rentalId;
        c.memberNo = x.memberNo;
        c.landlordMember = landlord;
        c.houseArea = x.rentArea;
        c.houseAddress = x.rentAddress;
        c.startDate = x.startDate;
        c.endDate = x.endDate;
        c.images = x.contractImages;
        c.createdAt = System.currentTimeMillis();
        contracts.add(c);
        store.write("contracts.json", contracts);
        x.contractId = c.contractId;
        x.status = 2;
    }

    private static String squash(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    private Map<String, Object> applyRent(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        if (u.renterStatus != 3) {
            throw new Fail(Fail.CREDIT, "租客认证通过后才能申请租房贷");
        }
        Store.Rental x = new Store.Rental();
        x.landlordName = r.s("landlordName");
        x.landlordPhone = r.s("landlordPhoneNumber");
        x.startDate = r.s("startDate");
        x.endDate = r.s("endDate");
        x.rentAddress = r.s("rentAddress");
        x.rentArea = r.s("rentArea");
        x.monthlyRent = Math.round(r.d("monthly_rental") * 100) / 100.0;
        if (x.landlordName == null || x.rentAddress == null || x.rentArea == null) {
            throw new Fail(Fail.BAD_PARAM, "请填写房东姓名、房屋所在地区和详细地址");
        }
        if (!Rules.mobile(x.landlordPhone)) {
            throw new Fail(Fail.BAD_PARAM, "请输入正确的房东手机号");
        }
        LocalDate start = Rules.day(x.startDate), end = Rules.day(x.endDate);
        if (start == null || end == null || start.isAfter(end)) {
            throw new Fail(Fail.BAD_PARAM, "租期日期不正确（yyyy-MM-dd，起始不晚于结束）");
        }
        if (end.isBefore(LocalDate.now())) {
            throw new Fail(Fail.BAD_PARAM, "租期已结束");
        }
        if (x.monthlyRent <= 0) {
            throw new Fail(Fail.BAD_PARAM, "请输入月租金");
        }
        List<String> images = r.list("contractImage");
        if (images.isEmpty() || images.size() > 6) {
            throw new Fail(Fail.BAD_PARAM, "请上传1至6张租房合同照片");
        }
        List<Store.Rental> rentals = s.store.rentals();
        String day = LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        for (int seq = rentals.size() + 1; x.rentalId == null || taken(rentals, x.rentalId); seq++) {
            x.rentalId = "R" + day + String.format("%04d", seq);
        }
        x.memberNo = u.memberNo;
        x.renterPhone = u.phone;
        x.contractImages = s.store.saveImages(images);
        x.status = 0;
        x.review = Rules.reviewRental(x, u, rentals);
        x.createdAt = System.currentTimeMillis();
        rentals.add(x);
        s.store.write("rentals.json", rentals);
        return null;
    }

    private static boolean taken(List<Store.Rental> rentals, String rentalId) {
        for (Store.Rental x : rentals) {
            if (x.rentalId.equals(rentalId)) {
                return true;
            }
        }
        return false;
    }

    private Store.Rental own(Store.User u, String rentalId) throws Fail {
        for (Store.Rental x : s.store.rentals()) {
            if (x.rentalId.equals(rentalId) && u.memberNo.equals(x.memberNo)) {
                return x;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "借款记录不存在");
    }

    private static long ms(String day) {
        return Rules.day(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The next unpaid due date; before disbursement the start date; when all is paid the last. */
    private static long nextPayment(Store.Rental x) {
        if (x.plan == null || x.plan.isEmpty()) {
            return ms(x.startDate);
        }
        for (Store.Period p : x.plan) {
            if (p.repayStatus != 1) {
                return ms(p.date);
            }
        }
        return ms(x.plan.get(x.plan.size() - 1).date);
    }

    private Map<String, Object> rentList(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        List<Object> list = new ArrayList<>();
        for (Store.Rental x : s.store.rentals()) {
            if (u.memberNo.equals(x.memberNo)) {
                list.add(0, StubServer.map(
                        "houseArea", x.rentArea,
                        "imgUrl", HouseOps.first(x.contractImages),
                        "houseAddress", x.rentAddress,
                        "rentStatus", x.status,
                        "monthlyRental", Rules.money(x.monthlyRent),
                        "repaymentDate", nextPayment(x),
                        "rentalId", x.rentalId));
            }
        }
        return StubServer.map("rentList", list);
    }

    private Map<String, Object> rentDetail(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        Store.Rental x = own(u, r.s("rentalId"));
        int n = Rules.periods(x.startDate, x.endDate).size();
        List<Object> plan = new ArrayList<>();
        if (x.plan != null) {
            for (Store.Period p : x.plan) {
                plan.add(StubServer.map("period", String.valueOf(p.period), "amount", p.amount,
                        "repayStatus", p.repayStatus, "date", p.date));
            }
        }
        return StubServer.map(
                "imageURL", HouseOps.first(x.contractImages),
                "houseArea", x.rentArea,
                "houseAddress", x.rentAddress,
                "status", x.status,
                "monthlyRetal", x.monthlyRent,
                "houseId", x.houseId == 0 ? "" : String.valueOf(x.houseId),
                "landlordName", x.landlordName,
                "landlordPhone", x.landlordPhone,
                "amount", Math.round(x.monthlyRent * n * 100) / 100.0,
                "repaymentDate", nextPayment(x),
                "period", n,
                "isFinish", x.status == 4 ? 1 : 0,
                "failReason", x.status == 3 ? Store.nz(x.failReason) : "",
                "repaymentDetail", plan,
                "contactImgList", x.contractImages);
    }

    private Map<String, Object> confirmLoan(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String id = own(u, r.s("rentalId")).rentalId;
        List<Store.Rental> rentals = s.store.rentals();
        for (Store.Rental x : rentals) {
            if (x.rentalId.equals(id)) {
                if (x.status != 1) {
                    throw new Fail(Fail.STATUS, "当前状态不能确认借款");
                }
                x.status = 5;
                x.disburseDue = System.currentTimeMillis() + Rules.reviewDelay();
            }
        }
        s.store.write("rentals.json", rentals);
        return null;
    }

    private static boolean mine(Store.User u, Store.Contract c) {
        return u.memberNo.equals(c.memberNo) || u.memberNo.equals(c.landlordMember);
    }

    private Map<String, Object> contractList(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        List<Object> list = new ArrayList<>();
        for (Store.Contract c : s.store.contracts()) {
            if (mine(u, c)) {
                list.add(0, StubServer.map("contractId", c.contractId, "houseArea", c.houseArea,
                        "houseAddress", c.houseAddress, "startDate", c.startDate, "endDate", c.endDate));
            }
        }
        return StubServer.map("contractList", list);
    }

    private Map<String, Object> contractDetail(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String id = r.s("contractId");
        for (Store.Contract c : s.store.contracts()) {
            if (c.contractId.equals(id) && mine(u, c)) {
                return StubServer.map("contractId", c.contractId, "houseArea", c.houseArea,
                        "houseAddress", c.houseAddress, "startDate", c.startDate, "endDate", c.endDate,
                        "imageUrl", c.images);
            }
        }
        throw new Fail(Fail.NOT_FOUND, "合同不存在");
    }

    /**
     * totalBalance: what the user owes on loans; borrowAmount: credit line (renter approved)
     * minus that; totalAssets: rent received as a landlord (paid periods of loans on own houses).
     */
    private Map<String, Object> assets(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        List<Store.Rental> rentals = s.store.rentals();
        double owed = Rules.owed(u.memberNo, rentals, null);
        double line = u.renterStatus == 3 ? Rules.CREDIT_LINE : 0;
        double received = 0;
        for (Store.Contract c : s.store.contracts()) {
            if (!u.memberNo.equals(c.landlordMember)) {
                continue;
            }
            for (Store.Rental x : rentals) {
                if (x.rentalId.equals(c.rentalId) && x.plan != null) {
                    for (Store.Period p : x.plan) {
                        received += p.repayStatus == 1 ? Double.parseDouble(p.amount) : 0;
                    }
                }
            }
        }
        return StubServer.map("assetsHomeInfo", StubServer.map(
                "totalAssets", Rules.money(received),
                "borrowAmount", Rules.money(Math.max(0, line - owed)),
                "totalBalance", Rules.money(owed)));
    }
}
