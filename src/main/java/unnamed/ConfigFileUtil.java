/*
 * Reads and writes configuration as string key-value maps. readConfig strips quotes from the path
 * and picks a reader by extension: .sys paths are loaded through ConfigStore2 and copied entry by
 * entry, while .txt or extensionless paths are parsed line by line as key=value text.
 * saveSystemConfig pushes a map back into a ConfigStore2 and saves it. saveReport writes a
 * sectioned plain-text report built from ConfigStore's user, server, backup-set and schedule maps.
 * Failures are printed and come back as null or false rather than being thrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ConfigFileUtil {
    private ConfigStore configStore;
    private String text = "";

    public ConfigFileUtil() {
        configStore = new ConfigStore();
    }

    public static final HashMap readConfig(String sysFile) {
        HashMap configData = null;

        // Quote stripping: each pass drops the first quote and everything before it, unless that
        // quote is the last character, in which case only the quote is dropped. Example: "a.sys"
        // with its quotes becomes a.sys" after the first pass and a.sys after the second, while
        // ab"cd becomes cd.
        int cIndex = 1;

        /* remove all quotation */
        while ((cIndex = sysFile.indexOf("\"")) != -1) {
            if (cIndex != sysFile.length() - 1) {
                sysFile = sysFile.substring(cIndex + 1, sysFile.length());
            } else {
                sysFile = sysFile.substring(0, sysFile.length() - 1);
            }
        }

        /* check extension */
        int index;

        // The extension is taken from the last dot anywhere in the path and compared in lower
        // case. An extension other than .sys or .txt leaves configData null, while a path with no
        // dot at all is read as text.
        if ((index = sysFile.lastIndexOf(".")) != -1) {
            String ext = sysFile.substring(index).toLowerCase();

            if (ext.equals(".sys")) {
                ConfigStore2 profile = openProfile(sysFile);
                // openProfile returns null for a missing path or a directory, so nothing is mapped
                // and null is returned.
                if (profile != null) {
                    configData = mapFromProfile(profile);
                }
            } else if (ext.equals(".txt")) {
                File file = openFile(sysFile);
                if (file != null) {
                    configData = loadFile(file);
                }
            }
        } else {
            File file = openFile(sysFile);
            if (file != null) {
                configData = loadFile(file);
            }
        }
        return configData;
    }

    /**
     * Returns null when the file is missing. Each line containing = adds one pair and lines
     * without = are skipped; a repeated key keeps the value from its last line. Read errors are
     * printed, and whatever was collected up to that point is still passed on.
     */
    public static final HashMap loadFile(File file) {
        if (!file.exists()) {
            return null;
        }
        HashMap data = new HashMap(30);
        String line = "";
        String tag = "";
        String value = "";
        File cfgFile = file;

        try {
            FileReader fr = new FileReader(cfgFile);
            BufferedReader br = new BufferedReader(fr);
            String lineText = "";
            while ((lineText = br.readLine()) != null) {
                // parseLine runs twice per line, once for the key and once for the value. Both
                // calls split at the first = and neither trims spaces.
                if ((tag = parseLine("PARSE_TAG", lineText)) != null) {
                    data.put(tag, parseLine("PARSE_VALUE", lineText));
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw pairs go through ConfigStore.build, and that result, not the raw map, is
        // returned.
        return new ConfigStore(data).build();
    }

    /**
     * Uses the same quote stripping as readConfig, then writes to the path without checking that
     * it exists. The result is writeProfileFile's success flag.
     */
    public static final boolean saveSystemConfig(HashMap data, String sysFile) {
        int cIndex = 1;
        /* remove all quotation */
        while ((cIndex = sysFile.indexOf("\"")) != -1) {
            if (cIndex != sysFile.length() - 1) {
                sysFile = sysFile.substring(cIndex + 1, sysFile.length());
            } else {
                sysFile = sysFile.substring(0, sysFile.length() - 1);
            }
        }

        return writeProfileFile(data, new ConfigStore2(new File(sysFile)));
    }

    /**
     * Strips quotes as readConfig does, then writes the report for data to that path; returns true
     * only if the whole report was written.
     */
    public static final boolean saveReport(HashMap data, String sysFile) {
        int cIndex = 1;
        /* remove all quotation */
        while ((cIndex = sysFile.indexOf("\"")) != -1) {
             if (cIndex != sysFile.length() - 1) {
                sysFile = sysFile.substring(cIndex + 1, sysFile.length());
             } else {
                sysFile = sysFile.substring(0, sysFile.length() - 1);
             }
        }

        return saveReportFile(data, new File(sysFile));
    }

    /**
     * Loads the profile and copies every entry into a fresh map. Any exception, including a
     * ClassCastException from a non-String key or value, discards the partial copy and returns
     * null.
     */
    private static final HashMap mapFromProfile(ConfigStore2 profile) {

        HashMap data = new HashMap(30);
        String name = "";
        String value = "";

        try {
            profile.load();
            Set configSet = profile.entries();
            Map.Entry config = null;
            Iterator it = configSet.iterator();

            while (it.hasNext()) {
                config = (Map.Entry) it.next();

                name = (String) config.getKey();
                value = (String) config.getValue();

                data.put(name, value);
            }
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    /**
     * Returns null for a null path, a missing file or a directory. If loading throws, a message or
     * stack trace is printed and the profile object is still returned.
     */
    private static final ConfigStore2 openProfile(String sysFile) {

        ConfigStore2 profileObj = null;
        if (sysFile != null) {
            try {
                profileObj = new ConfigStore2(new File(sysFile));

                /* check file exists */
                if (!profileObj.getFile().exists()) {
                    return null;
                }

                /* check pathname is not directory */
                if (profileObj.getFile().isDirectory()) {
                    return null;
                }

                profileObj.load();

            } catch (NullPointerException npe) {
                System.out.println(sysFile + " not exist!");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return profileObj;
        } else {
            return null;
        }
    }

    /**
     * Applies the same checks as openProfile without loading anything: null for a null path, a
     * missing file or a directory, and otherwise the File.
     */
    private static final File openFile(String sysFile) {
        File fileObj = null;

        if (sysFile != null) {
            try {
                fileObj = new File(sysFile);

                /* check file exists */
                if (!fileObj.exists()) {
                    return null;
                }

                /* check pathname is not directory */
                if (fileObj.isDirectory()) {
                    return null;
                }
            } catch (NullPointerException npe) {
                System.out.println(sysFile + " not exist!");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileObj;
        } else {
            return null;
        }
    }

    /**
     * Splits at the first =. Mode PARSE_TAG returns the part before it and PARSE_VALUE the part
     * after it; any other mode, or a line with no =, gives null. Example: a=b=c gives tag a and
     * value b=c, and =x gives an empty tag.
     */
    private static final String parseLine(String mode, String lineString) {

        char equateDelims = '=';
        String key = "";
        String value = "";

        int equatePos = lineString.indexOf(equateDelims);
        if (equatePos == -1) {
            return null;
        }

        key = lineString.substring(0, equatePos);
        value = lineString.substring(equatePos + 1);

        if (mode.equals("PARSE_TAG")) {
            return key;
        } else if (mode.equals("PARSE_VALUE")) {
            return value;
        } else {
            return null;
        }
    }

    /**
     * Sets each pair on the profile and then saves, so an empty map still triggers a save. The
     * String casts run outside the try, so a non-String entry throws. An exception during save is
     * printed and yields false.
     */
    private static final boolean writeProfileFile(HashMap configData, ConfigStore2 profile) {
        HashMap data = configData;
        String configTag = "";
        String value = "";
        Iterator dIter = null;

        if (!data.isEmpty()) {
            dIter = data.keySet().iterator();

            while (dIter.hasNext()) {
                configTag = (String) dIter.next();
                value = (String) data.get(configTag);
                profile.setValue(configTag, value);
            }
        }

        try {
            profile.save();
            return true;
        } catch (NullPointerException npe) {
            System.out.println("WriteConfigSysFile: File NullPointerException Raised");
            return false;
        } catch (Exception e) {
            System.out.println("WriteConfigSysFile: Exception Raised");
            e.printStackTrace();
            return false;
        }
    }

    private static final boolean saveReportFile(HashMap configData, File reportFile) {
        return writeReport(new ConfigStore(configData), reportFile);
    }

    /**
     * Writes a header, then one titled section each for user, server and backup-set settings,
     * skipping any empty map, then an end line. Pairs appear in HashMap iteration order. Any
     * exception is printed and returns false.
     */
    private static final boolean writeReport(ConfigStore config, File file) {
        HashMap userConfig = config.getUserConfig();
        HashMap serverConfig = config.getServerConfig();
        HashMap backupSetConfig = config.getBackupSetConfig();
        HashMap schedule = config.getRunSchedule();

        try {
             FileWriter fw = new FileWriter(file);
             BufferedWriter bw = new BufferedWriter(fw);

             bw.write("Examplesoft Offsite Backup Manager (OBM) Configuration File Report\n");
             bw.write("(This report is generated by ConfigurationFileUtil.jar)\n");
             bw.write("------------------------------------------------------------\n");
             bw.write("\n");

             if (!userConfig.isEmpty()) {
                 bw.write("User Configuration\n");
                 bw.write("------------------\n");
                 Iterator uIter = userConfig.keySet().iterator();
                 while (uIter.hasNext()) {
                     String uInfo = (String) uIter.next();
                     String uValue = (String) userConfig.get(uInfo);
                     bw.write(uInfo + "=" + uValue +"\n");
                 }
                 bw.write("\n");
             }

             if (!serverConfig.isEmpty()) {
                 bw.write("Server Configuration\n");
                 bw.write("--------------------\n");
                 Iterator sIter = serverConfig.keySet().iterator();
                 while (sIter.hasNext()) {
                     String sInfo = (String) sIter.next();
                     String sValue = (String) serverConfig.get(sInfo);
                     bw.write(sInfo + "=" + sValue +"\n");
                 }
                 bw.write("\n");
             }

             if (!backupSetConfig.isEmpty()) {
                 bw.write("Backup Set Configuration\n");
                 bw.write("------------------------\n");
                 Iterator bIter = backupSetConfig.keySet().iterator();
                 while (bIter.hasNext()) {
                     String bInfo = (String) bIter.next();
                     // Backup-set values are CipherSettings, not strings. Each one becomes
                     // BSET-<name>=padding,key,mode,algorithm, followed by that set's schedule
                     // line.
                     CipherSettings cInfo = (CipherSettings) backupSetConfig.get(bInfo);
                     String bTag = "BSET-" + bInfo;

                     String cValue = cInfo.getPadding() + "," +
                                     cInfo.getKey() + "," +
                                     cInfo.getMode() + "," +
                                     cInfo.getAlgorithm();

                     bw.write(bTag + "=" + cValue + "\n");

                     String sInfo = "RUN-SCHEDULE-" + bInfo;
                     String sValue = (String) schedule.get(bInfo);

                     // A set with no entry in the schedule map is reported as N.
                     if (sValue == null) {
                        sValue = "N";
                     }

                     bw.write(sInfo + "=" + sValue + "\n");
                 }
                 bw.write("\n");
             }

             /* end of report */
             bw.write("End of Report\n");

             bw.close();
        } catch (Exception e) {
             e.printStackTrace();
             return false;
        }
        return true;
    }
}
