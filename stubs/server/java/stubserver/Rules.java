/*
 * Stand-in for the app's backend (local runs and tests): input checks and the fixed review rules.
 *
 * Reviews take effect after a delay (system property stubserver.reviewDelayMs, default 0: the
 * next request that reads the state sees the result), so a "waiting" status can be shown.
 *
 * Credit, renter (renterStatus 2 -> 3 approved / 5 refused): approved when the user is real-name
 *   verified, is 18 to 65 years old by the ID's birth date, and the supplement names a contact
 *   that is not the user (name differs from the real name, contactsPhone is a mobile number other
 *   than the user's own) and a valid e-mail address. Otherwise refused with the first failed point.
 * Credit, landlord (landloardStatus 2 -> 3 / 5): approved when real-name verified, at least 18
 *   years old, and the supplement has a valid e-mail address.
 * House (status 1 review -> 0 approved, not rented / 3 refused): refused when the certificate
 *   number has fewer than 4 digits or is already on another owner's house that is not refused;
 *   for a company, also when the tax number ("duty") is not 15, 18 or 20 letters/digits.
 * Rent loan (status 0 review -> 1 approved / 3 refused): refused when the monthly rent is above
 *   20000.00, the lease has more than 36 monthly periods, the total (rent x periods) is above the
 *   renter's available credit (credit line 100000.00 minus what is owed on approved, disbursing
 *   and repaying loans), or the landlord's phone is the renter's own.
 * Loan after confirmation: status 5 (disbursing) -> 2 (repaying) after the same delay; then the
 *   repayment plan has one period per month, period k due on start date + (k-1) months, amount =
 *   monthly rent; a period counts as paid (auto-debit) once its due date has come; the loan is 4
 *   (finished) once the end date has passed.
 */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;

final class Rules {

    static final double MAX_MONTHLY_RENT = 20000.00;
    static final int MAX_PERIODS = 36;
    static final double CREDIT_LINE = 100000.00;

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter BIRTH = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    static long reviewDelay() {
        return Long.getLong("stubserver.reviewDelayMs", 0L);
    }

    // ---------------------------------------------------------------- input checks

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean mobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean nameValid(String s) {
        return s != null && s.matches("[a-zA-Z\\u4e00-\\u9fa5]{1,30}");
    }

    static boolean email(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** 18 characters, a real birth date (yyyyMMdd at 7..14, not in the future) and the check digit. */
    static boolean idValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]") || birth(id) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    static LocalDate birth(String id) {
        try {
            LocalDate d = LocalDate.parse(id.substring(6, 14), BIRTH);
            return d.getYear() >= 1900 && !d.isAfter(LocalDate.now()) ? d : null;
        } catch (Exception e) {
            return null;
        }
    }

    static int age(String id) {
        return java.time.Period.between(birth(id), LocalDate.now()).getYears();
    }

    static boolean sameId(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    static String maskId(String id) {
        return id == null || id.length() < 8 ? "" : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    static boolean luhn(String digits) {
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    static String maskCard(String cardNo) {
        return cardNo.length() <= 8 ? cardNo : cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    static LocalDate day(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim(), DAY);
        } catch (Exception e) {
            return null;
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    // ---------------------------------------------------------------- credit

    static Store.Review reviewRenter(Store.User u) {
        java.util.Map<String, String> s = u.renterSupplement;
        String why = null;
        if (!u.isRealName()) {
            why = "未完成实名认证";
        } else if (age(u.idCardNo) < 18 || age(u.idCardNo) > 65) {
            why = "年龄须在18至65周岁之间";
        } else if (u.realName.equals(s.get("contactsName"))) {
            why = "联系人不能是本人";
        } else if (!mobile(s.get("contactsPhone")) || u.phone.equals(s.get("contactsPhone"))) {
            why = "联系人手机号须为他人的有效手机号";
        } else if (!email(s.get("mail"))) {
            why = "邮箱格式不正确";
        }
        return review(why == null ? 3 : 5, why);
    }

    static Store.Review reviewLandlord(Store.User u) {
        String why = null;
        if (!u.isRealName()) {
            why = "未完成实名认证";
        } else if (age(u.idCardNo) < 18) {
            why = "须年满18周岁";
        } else if (!email(u.landlordSupplement.get("mail"))) {
            why = "邮箱格式不正确";
        }
        return review(why == null ? 3 : 5, why);
    }

    static Store.Review review(int result, String note) {
        Store.Review r = new Store.Review();
        r.result = result;
        r.note = note;
        r.due = System.currentTimeMillis() + reviewDelay();
        return r;
    }

    // ---------------------------------------------------------------- houses

    static Store.Review reviewHouse(Store.House h, List<Store.House> all) {
        String why = null;
        if (h.certificateNo.replaceAll("\\D", "").length() < 4) {
            why = "不动产证号不正确";
        } else {
            for (Store.House o : all) {
                if (o.houseId != h.houseId && o.status != 3 && !o.ownerMember.equals(h.ownerMember)
                        && o.certificateNo.equalsIgnoreCase(h.certificateNo)) {
                    why = "该不动产证号已被他人登记";
                }
            }
        }
        if (why == null && "company".equals(h.kind) && !h.duty.matches("[0-9A-Za-z]{15}|[0-9A-Za-z]{18}|[0-9A-Za-z]{20}")) {
            why = "纳税人识别号不正确";
        }
        return review(why == null ? 0 : 3, why);
    }

    // ---------------------------------------------------------------- loans

    /** Due dates of the monthly periods: start, start+1 month, ... while not after the end date. */
    static List<LocalDate> periods(String start, String end) {
        List<LocalDate> list = new ArrayList<>();
        LocalDate s = day(start), e = day(end);
        if (s == null || e == null) {
            return list;
        }
        for (int k = 0; !s.plusMonths(k).isAfter(e) && k <= MAX_PERIODS * 10; k++) {
            list.add(s.plusMonths(k));
        }
        return list;
    }

    /** What the renter still owes on loans that are approved, disbursing or repaying. */
    static double owed(String memberNo, List<Store.Rental> rentals, String exceptId) {
        double owed = 0;
        for (Store.Rental r : rentals) {
            if (!r.memberNo.equals(memberNo) || r.rentalId.equals(exceptId)) {
                continue;
            }
            if (r.status == 1 || r.status == 5) {
                owed += r.monthlyRent * periods(r.startDate, r.endDate).size();
            } else if (r.status == 2 && r.plan != null) {
                for (Store.Period p : r.plan) {
                    if (p.repayStatus != 1) {
                        owed += Double.parseDouble(p.amount);
                    }
                }
            }
        }
        return owed;
    }

    static Store.Review reviewRental(Store.Rental r, Store.User renter, List<Store.Rental> all) {
        int n = periods(r.startDate, r.endDate).size();
        double available = CREDIT_LINE - owed(r.memberNo, all, r.rentalId);
        String why = null;
        if (r.monthlyRent > MAX_MONTHLY_RENT) {
            why = "月租金超过" + money(MAX_MONTHLY_RENT) + "元的上限";
        } else if (n > MAX_PERIODS) {
            why = "租期超过" + MAX_PERIODS + "个月";
        } else if (r.monthlyRent * n > available) {
            why = "借款总额超过可用额度" + money(Math.max(0, available)) + "元";
        } else if (r.landlordPhone.equals(renter.phone)) {
            why = "房东手机号不能是本人手机号";
        }
        return review(why == null ? 1 : 3, why);
    }
}
