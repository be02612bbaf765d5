/*
 * Holds one salary sheet as a serializable bean: a uid, a salaryDate string, an int attendance day
 * count and many double amounts. The amounts cover base, seniority, KPI and overtime pay, several
 * subsidies, deductions, tax, and totals. Several items come as Company and Personal pairs:
 * pension, medical, unemployment and housing. Every setter stores its argument directly, and every
 * getter returns the stored value. Nothing is computed, rounded or cross-checked, so any sum such
 * as subtotal or totalSalary is only as consistent as the code that fills the sheet.
 */
package app.payroll;

import java.io.Serializable;

public class SalarySheet implements Serializable {

    /**
     * Fields are listed alphabetically, not in pay order. Each double starts at 0.0 until set, so
     * an item that was never set cannot be told apart from one set to zero.
     */
    private double absenteeismViolation;
    /**
     * Like subtotal, totalPersonalDeductions and totalSalary, this is a stored figure, not derived
     * from the other fields.
     */
    private double actualSalary;
    /**
     * The only int field, so attendance is counted in whole days; a value like 21.5 cannot be
     * held.
     */
    private int attendanceDays;
    private double baseSalary;
    private double birthdaySubsidy;
    private double callSubsidy;
    private double hotSubsidy;
    /**
     * The Company and Personal sides of each pair are separate fields with no link between them,
     * so setting one never changes the other.
     */
    private double housingCompany;
    private double housingPersonal;
    private double incomeTax;
    private double injuredSubsidy;
    private double kpiSalary;
    private double mealSubsidy;
    private double medicalCompany;
    private double medicalPersonal;
    private double otherSubsidy;
    private double overtimeSalary;
    private double pensionCompany;
    private double pensionPersonal;
    private double resignationCommitment;
    private double royalty;
    /**
     * Kept as free text; no date format is parsed or enforced here, and it is null until set.
     */
    private String salaryDate;
    private double senioritySalary;
    private double sickLeave;
    /**
     * Amounts are binary doubles, so sums can carry tiny errors: 0.1 + 0.2 gives
     * 0.30000000000000004. When comparing a total with the sum of its parts, round first or allow
     * a small tolerance.
     */
    private double subtotal;
    private double totalPersonalDeductions;
    private double totalSalary;
    private double trafficSubsidy;
    /**
     * The class does not override equals or hashCode, so two sheets with the same uid still
     * compare as different objects.
     */
    private String uid;
    private double unemploymentCompany;
    private double unemploymentPersonal;

    /**
     * The getters return the raw stored doubles, with no rounding to cents or formatting.
     */
    public double getAbsenteeismViolation() {
        return absenteeismViolation;
    }

    public double getActualSalary() {
        return actualSalary;
    }

    public int getAttendanceDays() {
        return attendanceDays;
    }

    public double getBaseSalary() {
        return baseSalary;
    }

    public double getBirthdaySubsidy() {
        return birthdaySubsidy;
    }

    public double getCallSubsidy() {
        return callSubsidy;
    }

    public double getHotSubsidy() {
        return hotSubsidy;
    }

    public double getHousingCompany() {
        return housingCompany;
    }

    public double getHousingPersonal() {
        return housingPersonal;
    }

    public double getIncomeTax() {
        return incomeTax;
    }

    public double getInjuredSubsidy() {
        return injuredSubsidy;
    }

    public double getKpiSalary() {
        return kpiSalary;
    }

    public double getMealSubsidy() {
        return mealSubsidy;
    }

    public double getMedicalCompany() {
        return medicalCompany;
    }

    public double getMedicalPersonal() {
        return medicalPersonal;
    }

    public double getOtherSubsidy() {
        return otherSubsidy;
    }

    public double getOvertimeSalary() {
        return overtimeSalary;
    }

    public double getPensionCompany() {
        return pensionCompany;
    }

    public double getPensionPersonal() {
        return pensionPersonal;
    }

    public double getResignationCommitment() {
        return resignationCommitment;
    }

    public double getRoyalty() {
        return royalty;
    }

    public String getSalaryDate() {
        return salaryDate;
    }

    public double getSenioritySalary() {
        return senioritySalary;
    }

    public double getSickLeave() {
        return sickLeave;
    }

    /**
     * Returns whatever was last set; the subtotal is not recomputed from the item fields.
     */
    public double getSubtotal() {
        return subtotal;
    }

    public double getTotalPersonalDeductions() {
        return totalPersonalDeductions;
    }

    public double getTotalSalary() {
        return totalSalary;
    }

    public double getTrafficSubsidy() {
        return trafficSubsidy;
    }

    public String getUid() {
        return uid;
    }

    public double getUnemploymentCompany() {
        return unemploymentCompany;
    }

    public double getUnemploymentPersonal() {
        return unemploymentPersonal;
    }

    /**
     * The setters accept any double, including negatives, NaN and infinity, with no range checks.
     * The parameter names only add an a prefix to the field name.
     */
    public void setAbsenteeismViolation(double aAbsenteeismViolation) {
        this.absenteeismViolation = aAbsenteeismViolation;
    }

    /**
     * Setting an item or a total never refreshes any other field, so a caller who changes one part
     * must also set the affected totals.
     */
    public void setActualSalary(double aActualSalary) {
        this.actualSalary = aActualSalary;
    }

    public void setAttendanceDays(int aAttendanceDays) {
        this.attendanceDays = aAttendanceDays;
    }

    public void setBaseSalary(double aBaseSalary) {
        this.baseSalary = aBaseSalary;
    }

    public void setBirthdaySubsidy(double aBirthdaySubsidy) {
        this.birthdaySubsidy = aBirthdaySubsidy;
    }

    public void setCallSubsidy(double aCallSubsidy) {
        this.callSubsidy = aCallSubsidy;
    }

    public void setHotSubsidy(double aHotSubsidy) {
        this.hotSubsidy = aHotSubsidy;
    }

    public void setHousingCompany(double aHousingCompany) {
        this.housingCompany = aHousingCompany;
    }

    public void setHousingPersonal(double aHousingPersonal) {
        this.housingPersonal = aHousingPersonal;
    }

    public void setIncomeTax(double aIncomeTax) {
        this.incomeTax = aIncomeTax;
    }

    public void setInjuredSubsidy(double aInjuredSubsidy) {
        this.injuredSubsidy = aInjuredSubsidy;
    }

    public void setKpiSalary(double aKpiSalary) {
        this.kpiSalary = aKpiSalary;
    }

    public void setMealSubsidy(double aMealSubsidy) {
        this.mealSubsidy = aMealSubsidy;
    }

    public void setMedicalCompany(double aMedicalCompany) {
        this.medicalCompany = aMedicalCompany;
    }

    public void setMedicalPersonal(double aMedicalPersonal) {
        this.medicalPersonal = aMedicalPersonal;
    }

    public void setOtherSubsidy(double aOtherSubsidy) {
        this.otherSubsidy = aOtherSubsidy;
    }

    public void setOvertimeSalary(double aOvertimeSalary) {
        this.overtimeSalary = aOvertimeSalary;
    }

    public void setPensionCompany(double aPensionCompany) {
        this.pensionCompany = aPensionCompany;
    }

    public void setPensionPersonal(double aPensionPersonal) {
        this.pensionPersonal = aPensionPersonal;
    }

    public void setResignationCommitment(double aResignationCommitment) {
        this.resignationCommitment = aResignationCommitment;
    }

    public void setRoyalty(double aRoyalty) {
        this.royalty = aRoyalty;
    }

    /**
     * Accepts null or any text; nothing validates the date string.
     */
    public void setSalaryDate(String aSalaryDate) {
        this.salaryDate = aSalaryDate;
    }

    public void setSenioritySalary(double aSenioritySalary) {
        this.senioritySalary = aSenioritySalary;
    }

    public void setSickLeave(double aSickLeave) {
        this.sickLeave = aSickLeave;
    }

    public void setSubtotal(double aSubtotal) {
        this.subtotal = aSubtotal;
    }

    public void setTotalPersonalDeductions(double aTotalPersonalDeductions) {
        this.totalPersonalDeductions = aTotalPersonalDeductions;
    }

    public void setTotalSalary(double aTotalSalary) {
        this.totalSalary = aTotalSalary;
    }

    public void setTrafficSubsidy(double aTrafficSubsidy) {
        this.trafficSubsidy = aTrafficSubsidy;
    }

    /**
     * Accepts null; the uid is not checked for format or uniqueness.
     */
    public void setUid(String aUid) {
        this.uid = aUid;
    }

    public void setUnemploymentCompany(double aUnemploymentCompany) {
        this.unemploymentCompany = aUnemploymentCompany;
    }

    public void setUnemploymentPersonal(double aUnemploymentPersonal) {
        this.unemploymentPersonal = aUnemploymentPersonal;
    }
}
