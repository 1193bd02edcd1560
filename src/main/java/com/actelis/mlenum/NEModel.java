/*
 * Lists the network element models as constants keyed by the MODEL text, including the bare
 * numbers that some units report, and groups them into families. valueOf turns a reported text
 * into its constant, and the isModel predicates then test family membership by reference (==).
 * This works because each text has exactly one constant and valueOf returns that registered
 * instance. A unit reporting "52N" thus gets ML52N_OLD, and isModel50 is true for it just as it is
 * for ML52N.
 */
package com.actelis.mlenum;

/**
 * The model of a network element as RTRV-NETYPE reports it (MODEL), e.g. ML1300 or ML64C.
 */
public class NEModel extends StringEnumeration
{
	public static final NEModel ML100E = new NEModel("ML100E");
	public static final NEModel ML100E1 = new NEModel("ML100E1");
	/**
	 * The text contains a hyphen, ML100E-E1, which the field name writes as an underscore. It is a
	 * different value from ML100E1.
	 */
	public static final NEModel ML100E_E1 = new NEModel("ML100E-E1");
	public static final NEModel ML100L = new NEModel("ML100L");
	public static final NEModel ML130 = new NEModel("ML130");
	public static final NEModel ML1300 = new NEModel("ML1300");
	public static final NEModel ML150 = new NEModel("ML150");
	public static final NEModel ML1500 = new NEModel("ML1500");
	public static final NEModel ML230 = new NEModel("ML230");
	public static final NEModel ML2300 = new NEModel("ML2300");
	public static final NEModel ML3000 = new NEModel("ML3000");
	public static final NEModel ML51 = new NEModel("ML51");
	public static final NEModel ML52 = new NEModel("ML52");
	public static final NEModel ML52N = new NEModel("ML52N");
	public static final NEModel ML54C = new NEModel("ML54C");
	public static final NEModel ML54N = new NEModel("ML54N");
	public static final NEModel ML58C = new NEModel("ML58C");
	public static final NEModel ML58N = new NEModel("ML58N");
	public static final NEModel ML58R = new NEModel("ML58R");
	public static final NEModel ML61 = new NEModel("ML61");
	public static final NEModel ML611 = new NEModel("ML611");
	public static final NEModel ML612 = new NEModel("ML612");
	public static final NEModel ML614 = new NEModel("ML614");
	public static final NEModel ML62 = new NEModel("ML62");
	public static final NEModel ML621 = new NEModel("ML621");
	public static final NEModel ML622 = new NEModel("ML622");
	public static final NEModel ML624 = new NEModel("ML624");
	public static final NEModel ML628 = new NEModel("ML628");
	public static final NEModel ML628E = new NEModel("ML628E");
	public static final NEModel ML62N = new NEModel("ML62N");
	public static final NEModel ML62P = new NEModel("ML62P");
	public static final NEModel ML638 = new NEModel("ML638");
	public static final NEModel ML64 = new NEModel("ML64");
	public static final NEModel ML642 = new NEModel("ML642");
	public static final NEModel ML644 = new NEModel("ML644");
	public static final NEModel ML648 = new NEModel("ML648");
	public static final NEModel ML64C = new NEModel("ML64C");
	public static final NEModel ML64D = new NEModel("ML64D");
	public static final NEModel ML64L = new NEModel("ML64L");
	public static final NEModel ML64N = new NEModel("ML64N");
	public static final NEModel ML64P = new NEModel("ML64P");
	public static final NEModel ML64Q = new NEModel("ML64Q");
	public static final NEModel ML64T = new NEModel("ML64T");
	public static final NEModel ML654 = new NEModel("ML654");
	public static final NEModel ML658 = new NEModel("ML658");
	public static final NEModel ML668 = new NEModel("ML668");
	public static final NEModel ML678 = new NEModel("ML678");
	public static final NEModel ML68 = new NEModel("ML68");
	public static final NEModel ML688 = new NEModel("ML688");
	public static final NEModel ML68C = new NEModel("ML68C");
	public static final NEModel ML68D = new NEModel("ML68D");
	public static final NEModel ML68F = new NEModel("ML68F");
	public static final NEModel ML68G = new NEModel("ML68G");
	public static final NEModel ML68M = new NEModel("ML68M");
	public static final NEModel ML68N = new NEModel("ML68N");
	public static final NEModel ML68P = new NEModel("ML68P");
	public static final NEModel ML68Q = new NEModel("ML68Q");
	public static final NEModel ML68T = new NEModel("ML68T");

	/*
	 * The same units as reported by older software: the bare model number.
	 */
	public static final NEModel ML1300_OLD = new NEModel("1300");
	/**
	 * Each old form is a constant of its own with its own text, not an alias: ML52_OLD is not
	 * equal to ML52. Code that accepts both forms has to test both, as the predicates below do.
	 */
	public static final NEModel ML130_OLD = new NEModel("130");
	public static final NEModel ML51_OLD = new NEModel("51");
	public static final NEModel ML52_OLD = new NEModel("52");
	public static final NEModel ML52N_OLD = new NEModel("52N");
	public static final NEModel ML54C_OLD = new NEModel("54C");
	public static final NEModel ML54N_OLD = new NEModel("54N");
	public static final NEModel ML58C_OLD = new NEModel("58C");
	public static final NEModel ML58N_OLD = new NEModel("58N");

	private NEModel(String value)
	{
		super(value);
	}

	/**
	 * Returns the model whose text is s, or null.
	 */
	public static NEModel valueOf(String s)
	{
		// Returns null for null or for any text not declared above. The predicates below then
		// return false, because null is none of the constants.
		return getByValue(s, NEModel.class);
	}

	/**
	 * The ML5x family (ML51, ML52, ML54, ML58 and their older forms).
	 */
	public static boolean isModel50(NEModel model)
	{
		// Covers every ML5x constant and its bare-number form except ML58R, which isModel60 counts
		// instead. For example, isModel50(ML58C_OLD) is true and isModel50(ML58R) is false.
		return model == ML51 || model == ML51_OLD || model == ML52 || model == ML52N || model == ML52_OLD || model == ML52N_OLD || model == ML54N || model == ML54C || model == ML54N_OLD || model == ML54C_OLD || model == ML58N || model == ML58C || model == ML58N_OLD || model == ML58C_OLD;
	}

	/**
	 * The ML6x family (ML61x, ML62x, ML64x, ML68x and ML58R), as ProductSupport.isModel60 groups it.
	 */
	public static boolean isModel60(NEModel model)
	{
		// Covers every constant whose name starts with ML6, all 39 of them, plus ML58R. No
		// bare-number forms of these models are declared, so a reported "64" gives null from
		// valueOf and false here.
		return model == ML61 || model == ML611 || model == ML621 || model == ML62N || model == ML62 || model == ML62P || model == ML612 || model == ML622 || model == ML642 || model == ML64 || model == ML64N || model == ML64C || model == ML64L || model == ML64P || model == ML64Q || model == ML64T || model == ML64D || model == ML614 || model == ML624 || model == ML644 || model == ML654 || model == ML68 || model == ML68N || model == ML68C || model == ML68Q || model == ML68D || model == ML68P || model == ML68F || model == ML68T || model == ML68G || model == ML68M || model == ML58R || model == ML628 || model == ML628E || model == ML638 || model == ML648 || model == ML658 || model == ML668 || model == ML678 || model == ML688;
	}

	/**
	 * The ML58R.
	 */
	public static boolean isModel58R(NEModel model)
	{
		// ML58R makes both this test and isModel60 return true, so a caller that must handle ML58R
		// on its own has to ask this before asking isModel60.
		return model == ML58R;
	}

	/**
	 * The ML1300 and ML130 (current and older forms).
	 */
	public static boolean isModel1000(NEModel model)
	{
		// ML150 and ML1500 are not included. Neither are ML100E, ML100E1, ML100E-E1, ML100L,
		// ML230, ML2300 or ML3000, which belong to none of the families tested in this class.
		return model == ML1300 || model == ML1300_OLD || model == ML130 || model == ML130_OLD;
	}
}
