package com.actelis.version;

import com.actelis.mlenum.NEModel;

/**
 * The model and major software build of a network element, as RTRV-NETYPE reports them (MODEL
 * and the first four characters of REV). Its text is &lt;model&gt;-&lt;build&gt;, e.g. ML1300-3.01.
 */
public class MLVersion
{
	private final String model;
	private final String majorBuild;

	public MLVersion(String model, String majorBuild)
	{
		this.model = model;
		this.majorBuild = majorBuild;
	}

	/**
	 * @return &lt;model&gt;-&lt;build&gt;
	 */
	public static String createMLVersionString(String model, String majorBuild)
	{
		return model + "-" + majorBuild;
	}

	/**
	 * The model of a version text (the part before its last '-'), or null if the text has no
	 * '-' or names no known model.
	 */
	public static NEModel getNeModel(String versionString)
	{
		// The last '-' is used, so a model holding '-' stays whole: "A-B-3.01" gives "A-B".
		int sep = versionString.lastIndexOf('-');
		if (sep < 0)
			return null;
		return NEModel.valueOf(versionString.substring(0, sep));
	}

	/**
	 * The build of a version text: the part after its last '-' (the whole text if it has none).
	 */
	public static String getNeMajorBuildString(String versionString)
	{
		// With no '-', lastIndexOf gives -1, so the substring starts at 0.
		return versionString.substring(versionString.lastIndexOf('-') + 1);
	}

	/**
	 * The build of a version text as a number, e.g. 3.01 for ML1300-3.01.
	 * @throws NumberFormatException if the build is not a number
	 */
	public static double getNeMajorBuild(String versionString)
	{
		// Builds compare as numbers here: "3.10" and "3.1" both give 3.1.
		return Double.parseDouble(getNeMajorBuildString(versionString));
	}

	/**
	 * The model text, as used in names of per-model files and settings (e.g. Setup_ML1300_Ver2.wiz).
	 */
	public String getModelToFileName()
	{
		return model;
	}

	@Override
	public boolean equals(Object o)
	{
		// Equal when the texts match; hashCode hashes the same text, so the two stay consistent.
		return o instanceof MLVersion && toString().equals(o.toString());
	}

	@Override
	public int hashCode()
	{
		return toString().hashCode();
	}

	@Override
	public String toString()
	{
		return createMLVersionString(model, majorBuild);
	}
}
