package oracle.iam.oimupgrade.onehop.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.iam.oimupgrade.exceptions.OIMUpgradeException;
import oracle.iam.oimupgrade.standalone.ValidatorUpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.UpgradeUtil;
import oracle.iam.oimupgrade.standalone.utils.WriteLog;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;

/**
 * <code>ConfigurationComparator</code> is utility class to compare two OIM configurations in upgraded and brand new ones.
 * This class will export the MDS artifacts in both upgraded and exported configuration, it will also pick the config.xml 
 * from both configurations in domain and compare them on a per file basis. It will pick all xml files from source config 
 * and search the corresponding files in others config. If it find one, it will compare them and will generate a 
 * report of differences. differences reported in this report are tag wise. 
 *
 */
public class ConfigurationComparator 
{
	/** The source directory path referenced while comparing two directories. */
	static String srcDirPath = "";
	/** The target directory path referenced while comparing two directories. */
	static String trgtDirPath = "";
	/** The path where the report (*.html) file is to be stored. */ 
	static String reportDir ="";
	/** THe logger used by the Configuration comparator to log its messages. */
	static Logger logger = null;
	/** The list of files that are present in source config and missing in exported one. */
	static List<String> elementsMissing = null;
	/**  The list of files which are modified. */
	static List<String> diffFiles = null;
	/** The map of differences */
	static Map<String,HashMap<String,String>> mapDiffFiles = null ;
	/** file separator based on OS type */
	static String separator=File.separator;
	/** comparison report template file. */
	static final String CONFIG_COMPARISON_REPORT_TEMPLATE = "schema/ConfigComparisonReportTemplate.vm";
	/** source domain location */
	static String sourceDomainDir="";
	/** the exported domain location*/
	static String targetDomainDir="";
	/** jdbc URL of source MDS */
	static String mdsConnectionURLSource="";
	/** password of schema owner of source MDS */
	static String mdsPasswordSource="";
	/** schema name of source MDS*/
	static String mdsUsernameSource="";
	/** JDBC URL of target MDS */
	static String mdsConnectionURLTarget ="";
	/** password of target MDS owner */
	static String mdsPasswordTarget="";
	/** target MDS schema owner */
	static String mdsUsernameTarget="";
	/** modified attribute list have to be ignored in XML diff. */
	static List<String> attWhiteList;
	/** list of tags have to be ignore during XML diff */
	static List<String> tagWhiteList;
	/** list of XPATHS need to be exluded in XML diff */
	static List<String> exludeXPATHList;
	/** utility to perform XML diff and report differences */
	static XMLUtils xmlDifUtil;
	
	/**
	 * Entry point to the Cofiguration Comparator
	 * @param args
	 * @throws Exception
	 */
    public static void main(String[] args) throws Exception
    {
    	// The logger is created first because the whitelist reading, input validation and every
    	// per-file diff log through this static field.
    	logger = Logger.getLogger("oracle.iam.upgrade.ConfigurationComparator");
    	
    	//filling the whitelist and exclude lists required for XML compare 
        xmlDifUtil = new XMLUtils();
    	// Each list file is read from the working directory. A missing or unreadable file gives an
    	// empty list and the run goes on.
    	tagWhiteList = readWHiteLists("tag_white_list.txt");
    	attWhiteList = readWHiteLists("att_white_list.txt");
    	exludeXPATHList =readWHiteLists("exclude_xpath_white_list.txt");
    	// The lists are handed to the diff utility before any comparison, so every file pair is
    	// compared with the same exclusions.
    	xmlDifUtil.setAttWhiteList(attWhiteList);
    	xmlDifUtil.setTagWhiteList(tagWhiteList);
    	xmlDifUtil.setExcludeAbsoluteXPATHList(exludeXPATHList);
    	
    	System.out.println(xmlDifUtil.getAttWhiteList());
        System.out.println(xmlDifUtil.getTagWhiteList());
        
    	//Reading various locations from properties files.
    	getInputsFromPropertiesFile();

        // A true result means at least one of the checked inputs failed validation; the run stops.
        if(validateInputs()==true)
    	{
    		System.out.println( " Invalid Inputs");
    		return;
    	}
    	
    	// All working data lives under reportDir/testData. The src and trgt trees mirror each
    	// other, so a file's path relative to src also locates its counterpart under trgt.
    	String testDir = reportDir + File.separator +"testData";
    	makeDirIfNotExist(testDir);
    	String testDirSource = reportDir + File.separator +"testData/src";
    	makeDirIfNotExist(testDirSource);
    	String testDirTarget = reportDir + File.separator +"testData/trgt";
    	makeDirIfNotExist(testDirTarget);
         
        // MDS exports go in an mds folder on each side, beside the domain folder that
        // prepareDomainConfig fills.
        String sourceMDSDataDir = testDirSource + File.separator + "mds";
        makeDirIfNotExist(sourceMDSDataDir);
        String targetMDSDataDir = testDirTarget + File.separator + "mds";
        makeDirIfNotExist(targetMDSDataDir);
        
        //"export" prepares the data, anything else (or no argument) compares the prepared data
        if(args.length > 0 && args[0].equals("export")) {
        	// Export and compare are separate runs. The "export" run fills testData from both MDS
        	// schemas and both domains. Any other first argument compares whatever an earlier
        	// export left there.
        	prepareMDSConfigComparsionData(mdsConnectionURLSource, mdsUsernameSource, mdsPasswordSource, mdsConnectionURLTarget, mdsUsernameTarget, mdsPasswordTarget, sourceMDSDataDir, targetMDSDataDir, logger);
        	prepareDomainConfig(sourceDomainDir , targetDomainDir, testDirSource, testDirTarget);

        }else {
        	// Compares whatever an earlier export run left under testData.
        	compareAndReport(testDirSource, testDirTarget);
        }
    }

    /**
     * copy the domain's config.xml and jps-config.xml from source and target to temporary location.
     * @param sourceDomainPath - source domain home
     * @param targetDomainPath - target domain home
     * @param testDirSource
     * @param testDirTarget
     * @throws OIMUpgradeException
     */
    private static void prepareDomainConfig(String sourceDomainPath , String targetDomainPath ,String testDirSource , String testDirTarget) throws OIMUpgradeException {
		// Both sides get the same relative paths, domain/config.xml and domain/jps-config.xml, so
		// compareFiles can pair them.
		makeDirIfNotExist(testDirSource+File.separator+"domain");
		makeDirIfNotExist(testDirTarget+File.separator+"domain");
		UpgradeUtil.copyFile(new File(sourceDomainPath + File.separator + "config" + File.separator + "config.xml"), new File(testDirSource+File.separator+"domain"+ File.separator +"config.xml"));
		UpgradeUtil.copyFile(new File(targetDomainPath + File.separator + "config" + File.separator + "config.xml"), new File(testDirTarget+File.separator+"domain"+File.separator +"config.xml"));
		UpgradeUtil.copyFile(new File(sourceDomainPath + File.separator + "config" + File.separator + "fmwconfig" + File.separator +"jps-config.xml"), new File(testDirSource+File.separator+"domain"+File.separator +"jps-config.xml"));
		UpgradeUtil.copyFile(new File(targetDomainPath + File.separator + "config" + File.separator + "fmwconfig" + File.separator +"jps-config.xml"), new File(testDirTarget+File.separator+"domain"+File.separator +"jps-config.xml"));
	}

	/**
     * Creates directory if not present
     * @param testDir the directory whose existence has to be checked.
     */
    private static void makeDirIfNotExist(String testDir) {
    	// mkdirs also creates any missing parent directories.
    	File f = new File(testDir);
    	if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
     * Wrapper method to control files collection, comparison and report generation process 
     * @param testDirSource
     * @param testDirTarget
     * @throws OIMUpgradeException
     */
    private static void compareAndReport(String testDirSource, String testDirTarget) throws OIMUpgradeException 
    {
    	// The result collections are rebuilt on each call, so the report reflects only the current
    	// comparison.
    	elementsMissing = new ArrayList<String>();
    	diffFiles = new ArrayList<String>();
    	mapDiffFiles = new HashMap<String,HashMap<String,String>>();

    	File srcDir = new File(testDirSource);

        // srcDirPath keeps exactly the form getPath returns, because compareFiles cuts that many
        // characters off each source path to get its relative part.
        srcDirPath = srcDir.getPath();
    	File trgtDir = new File(testDirTarget);
        trgtDirPath = trgtDir.getPath();
        
        // Only the source tree is walked. Files that exist only under the target are never visited
        // and never reported.
        File[] files = srcDir.listFiles();
        compareFiles(files);
        // The HTML report is written before the plain list. If report generation throws,
        // DIFF_OUT.txt is not written.
        generateReport();
        publishDiffs();
		
	}

    /**
     *  Writes the modified file's name to DIFF_OUT.txt file
     */
    private static void publishDiffs()
	{
        // One .diff path per line for each differing file. FileWriter truncates an existing file,
        // so each run replaces the previous list. With no differences the file is left empty.
        File file = new File(reportDir+File.separator+"DIFF_OUT.txt");
		 
		try {
			// if file doesnt exists, then create it
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
			
			for (String diffFile : diffFiles)
			{
				bw.write(diffFile+"\n");
			}
			bw.close();
			
		} catch (IOException e) {
			// I/O errors here are printed and swallowed, so the run still ends normally.
			e.printStackTrace();
		}
    }


	/**
     * Generate the HTML report for the diffs in configuration
     * @throws OIMUpgradeException
     */
    private static void generateReport() throws OIMUpgradeException {
		
		try {
			// Templates load from the classpath, so CONFIG_COMPARISON_REPORT_TEMPLATE is a
			// classpath resource name, not a file system path.
			Properties velocityProperties = new Properties();
			velocityProperties.put("resource.loader", "class");
			velocityProperties.put("class.resource.loader.description","Velocity Classpath Resource Loader");
			velocityProperties.put("class.resource.loader.class","org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
			
			Velocity.init(velocityProperties);
			VelocityContext context = new VelocityContext();
			// The template gets a map of source path to {DiffFileName, numberOFDifs}, plus the
			// list of source paths that have no target counterpart.
			context.put("CONFIGCOMPAREREPORT", mapDiffFiles);
			context.put("elementsMissing", elementsMissing);
			StringWriter reportString = new StringWriter();
			
			Velocity.mergeTemplate(ConfigurationComparator.CONFIG_COMPARISON_REPORT_TEMPLATE, "UTF-8", context, reportString);
			String upgradeReportGeneratedCreatedString = reportString.getBuffer().toString();
			// The report is overwritten on each run.
			File upgradeReport = new File(reportDir+"/ConfigComparisonReport.html");
			BufferedWriter reportWriter = new BufferedWriter(new FileWriter(upgradeReport));
			reportWriter.append(upgradeReportGeneratedCreatedString);
			reportWriter.close();
		}
		catch (Exception e)
		{
			// Any failure, including a template that cannot be found, reaches the caller as a
			// single OIMUpgradeException.
			throw new OIMUpgradeException("Error in generating report",e);
		}
	}   

    /**
     * Compare and generate report for files found in current directoy and its sub-directories
     * @param files
     */
	public static void compareFiles(File[] files)
    {
        // files must not be null. Directories recurse depth-first, so nested files are compared
        // with the same prefix rule.
        for(File file : files)
        {
            if(file.isDirectory())
            {
                System.out.println("Directory: " + file.getName());
                compareFiles(file.listFiles()); // Calls same method again.
            }
            else
            {
            	String sourcePath = file.getPath();
                // Example: srcDirPath "r/testData/src" and file "r/testData/src/domain/config.xml"
                // give relative part "/domain/config.xml", so the target is
                // "r/testData/trgt/domain/config.xml".
                String targetPath = trgtDirPath + file.getPath().substring(srcDirPath.length(), (file.getPath().length()));
                logger.log(Level.INFO, targetPath);
                generateDiff(sourcePath, targetPath);
            }
        }
    }

	/**
	 * Compare two files given by sourcePath and targetPath
	 * @param sourcePath path of source file.
	 * @param targetPath path of the target file.
	 */
	private static void generateDiff(String sourcePath,String targetPath) {
		// Only names ending in "xml" are compared. Other files are skipped and never listed as
		// missing.
		if (sourcePath.endsWith("xml"))
		{
			logger.log(Level.INFO, "generating reprort for : " +sourcePath);
			
		    File fTarget = new File(targetPath);
		    if(fTarget.exists())
		    {
		    	// Whether the file differs is decided by the diff file found next to the source
		    	// file. The returned count only feeds the report.
		    	int numberofDiffs = xmlDifUtil.compareXMLFiles(sourcePath, targetPath);
		    	
		    	File fSource = new File(sourcePath);
		    	String dir = fSource.getParent().toString();
		    	String fileName = fSource.getName();
		    	// Example: ".../domain/config.xml" gives ".../domain/config.xml_config.xml.diff".
		    	String diffFile = dir + File.separator + fileName + "_" + fileName+".diff";
		    	logger.log(Level.INFO, "diff file : " +diffFile);

		    	// A file counts as differing only when its diff file exists and is non-empty.
		    	if( new File(diffFile).exists() && new File(diffFile).length() > 0)
		    	{
		    		logger.log(Level.INFO, "Found Diff in file : "+sourcePath);
		    		HashMap<String, String> reportMap = new HashMap<String,String>();
		    		reportMap.put("DiffFileName", diffFile);
		    		reportMap.put("numberOFDifs", Integer.toString(numberofDiffs));
		    		// A count of -1 keeps the file out of both DIFF_OUT.txt and the report, even
		    		// when a diff file exists.
		    		if(numberofDiffs!=-1){
		    			diffFiles.add(diffFile);
		    			mapDiffFiles.put(sourcePath,reportMap);
		    		}
		    	}
		    }else {
				// The source path is recorded when the target has no file at the same relative
				// path.
				elementsMissing.add(sourcePath);
			}
		}
	}

	/**
	 * This method is a wrapper method to go through all operations required for prepration of data to be used in MD compare
	 * @param mdsConnectionURLSource
	 * @param mdsUsernameSource
	 * @param mdsPasswordSource
	 * @param mdsConnectionURLTarget
	 * @param mdsUsernameTarget
	 * @param mdsPasswordTarget
	 * @param sourceMDSDataDir
	 * @param targetMDSDataDir
	 * @param logger
	 * @throws OIMUpgradeException
	 */
	private static void prepareMDSConfigComparsionData(String mdsConnectionURLSource, String mdsUsernameSource, String mdsPasswordSource, String mdsConnectionURLTarget, String mdsUsernameTarget, String mdsPasswordTarget, String sourceMDSDataDir, String targetMDSDataDir, Logger logger) throws OIMUpgradeException 
	{
		// Source is exported before target. If the source export throws, the target is not
		// exported.
		exportMetadata(mdsUsernameSource, mdsPasswordSource,	mdsConnectionURLSource, sourceMDSDataDir, logger);
	    exportMetadata(mdsUsernameTarget,	mdsPasswordTarget, mdsConnectionURLTarget, targetMDSDataDir, logger);
	}

	/**
	 * THis method exports given schems metadata to exportDir
	 * @param mdsUsernameSource
	 * @param mdsPasswordSource
	 * @param mdsConnectionURLSource
	 * @param exportDir
	 * @param logger
	 * @throws OIMUpgradeException
	 */
	private static void exportMetadata(String mdsUsernameSource, String mdsPasswordSource, String mdsConnectionURLSource, String exportDir, Logger logger) throws OIMUpgradeException 
	{
		File dirExport = new File(exportDir + "/md2");
		if (!dirExport.exists()) {
			dirExport.mkdirs();
		}

		// The same JDBC URL is passed under both MDSConnectionString and jdbcURL. The application
		// name is fixed to "oim".
		Map<String, String> map = new HashMap<String, String>();
		map.put("exportDir", exportDir);
		map.put("MDSSchemaOwner", mdsUsernameSource);
		map.put("MDSSchemaPassword", mdsPasswordSource);
		map.put("MDSConnectionString", mdsConnectionURLSource);
		map.put("mdsApplication", "oim");
		map.put("jdbcURL", mdsConnectionURLSource);
		UpgradeUtil upgradeUtil = new UpgradeUtil((HashMap) map, logger);

		upgradeUtil.exportMDS("/**");
	}

	/**
	 * This method will read the properties file to fetch corresponding values needed for the comparator operations.
	 * @throws Exception
	 */
	private static void getInputsFromPropertiesFile() throws Exception
	{
        System.out.println("Getting the inputs from properties file..");
        Properties properties = new Properties();
        // comparator_config.properties is read from the working directory. If loading fails, a
        // message is printed and the run stops.
        try (InputStream propStream = new FileInputStream("comparator_config.properties")) {
            properties.load(propStream);
        } catch (Exception e) {
            System.out.println("error occured while reading input properties from comparator_config.properties file " + e.getMessage());
            throw e;
        }

        mdsConnectionURLSource = properties.getProperty("src.mds.jdbcurl");
        mdsUsernameSource = properties.getProperty("src.mds.schemaowner");
        mdsPasswordSource = properties.getProperty("src.mds.schemapassword");
        
        mdsConnectionURLTarget = properties.getProperty("trgt.mds.jdbcurl");
        mdsUsernameTarget = properties.getProperty("trgt.mds.schemaowner");
        mdsPasswordTarget = properties.getProperty("trgt.mds.schemapassword");

        sourceDomainDir = properties.getProperty("src.domain.location");
        targetDomainDir = properties.getProperty("trgt.domain.location");
        // A missing key leaves its field null, not empty. Later path concatenation turns that null
        // into the text "null".
        reportDir = properties.getProperty("report.dir.location");
		
	}
	
	/**
	 * This method is used to validate all input fields such as jdbc connection and schema owner credential, existance 
	 * oif source domain location and report directory etc.
	 * @return true if there is invlaid input , else false
	 * @throws Exception
	 */
	private static boolean validateInputs() throws Exception 
	{
		// Every check runs even after one fails, so all problems are printed in a single pass.
		boolean invalidInput = false;
		
		if (!ValidatorUpgradeUtil.validateSchemaDetails(mdsUsernameSource, mdsPasswordSource, mdsConnectionURLSource, logger))
		{
			invalidInput = true;
			System.out.println("*******************************************");
		}
		
		if (!ValidatorUpgradeUtil.validateSchemaDetails(mdsUsernameTarget, mdsPasswordTarget, mdsConnectionURLTarget, logger))
		{
			invalidInput = true;
			System.out.println("*******************************************");
		}
		
		if (!ValidatorUpgradeUtil.validateDirectory(sourceDomainDir))
		{
			invalidInput = true;
			System.out.println("Domain is not present at the location :" + sourceDomainDir);
			System.out.println("*******************************************");
			WriteLog.writeMessage(logger, Level.SEVERE,
					"Domain is not present at the location : " + sourceDomainDir);
		}
		if (!ValidatorUpgradeUtil.validateDirectory(reportDir))
		{
			invalidInput = true;
			System.out.println("Report Directory is not present at the location :" + reportDir);
			System.out.println("*******************************************");
			WriteLog.writeMessage(logger, Level.SEVERE,
					"Report Directory is not present at the location : " + reportDir);
		}


		return invalidInput;
	}
	
	/**
	 * Reads line from the file and fill it into list
	 * @param file
	 * @return List<String> list containing the white list. 
	 */
	private static List<String> readWHiteLists(String file)
	{
		List<String> exclusionList = new ArrayList<String>();
        InputStream fis;
        BufferedReader br = null;
        String line;
        try {
        	fis  = new FileInputStream(file);
            br   = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));
            
            // Each non-empty line becomes one entry exactly as read, decoded as UTF-8. Lines
            // holding only whitespace are kept.
            while ((line = br.readLine()) != null)
            {
            	if (!line.isEmpty())
            	{
            		exclusionList.add(line);
            	}
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // br is still null when opening the file failed. The resulting exception from close is
            // caught and ignored.
            try{br.close();}catch(Exception ex){/*ignore*/}
            br =null;
            fis=null;
        }
		return exclusionList;
		
	}

}
