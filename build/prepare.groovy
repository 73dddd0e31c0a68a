// Build step at generate-sources (run by gmavenplus from pom.xml):
// 1. unpacks every resolved AAR, joins classes.jar with libs/*.jar and puts that jar on the class paths;
// 2. runs Debian's aapt over src/main/res and the AARs' res/ to make R.java and resources.ap_;
// 3. writes Robolectric's test_config.properties;
// 4. hands the Kotlin compiler the app's sources less the files listed in the pom's app.excluded.
import groovy.ant.AntBuilder
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def ant = new AntBuilder()
def aarDir = new File(target, 'aar')
def genDir = new File(target, 'generated-sources/r')
aarDir.mkdirs(); genDir.mkdirs()

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'

// attributes the framework of Debian's aapt knows; newer ones are stripped from the AARs' res
def known = (['aapt', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'].execute().text =~
        /android:attr\/(\w+)/).collect { it[1] } as Set
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}")
    if (!dir.exists()) {
        ant.unzip(src: a.file, dest: dir)
        // aapt v1 reads neither aapt2's <id name="x"/> shorthand nor attributes newer than its framework
        def res = new File(dir, 'res')
        if (res.exists()) res.eachFileRecurse { f ->
            if (f.name.endsWith('.xml')) {
                def t = f.text
                def n = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
                         .replaceAll(/<attr name="android:(\w+)"\s*\/>|\s+android:(\w+)="[^"]*"/) { all, x, y ->
                             (x ?: y) in known ? all : '' }
                if (n != t) f.text = n
            }
        }
    }
    def jar = new File(aarDir, "${a.groupId}_${a.artifactId}.jar")
    if (!jar.exists()) {
        ant.jar(destfile: jar) {
            if (new File(dir, 'classes.jar').exists()) zipfileset(src: new File(dir, 'classes.jar'))
            def libs = new File(dir, 'libs')
            if (libs.exists()) libs.eachFileMatch(~/.*\.jar/) { zipfileset(src: it) }
        }
    }
    a.file = jar
    a.artifactHandler = jarHandler
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res').path
    }
}

def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', genDir.path, '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk.path,
           '--min-sdk-version', '24', '--target-sdk-version', project.properties['android.target.sdk'],
           '-S', new File(base, 'src/main/res').path, '-A', new File(base, 'src/main/assets').path]
resDirs.each { cmd += ['-S', it] }
cmd += ['--extra-packages', packages.unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// ColorStateListInflaterCompat reads this field, which aapt v1 does not generate
def coreR = new File(genDir, 'androidx/core/R.java')
if (coreR.exists()) {
    def t = coreR.text
    def m = t =~ /ColorStateListItem_lStar=(\d+);/
    if (m.find()) coreR.text = t.replaceFirst(/(public static final int ColorStateListItem_lStar=\d+;)/,
            '$1\n        public static final int ColorStateListItem_android_lStar=' + m.group(1) + ';')
}

def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\nandroid_custom_package=com.ixnelor.imagic\n"

def excluded = project.properties['app.excluded'].split(/\s+/).findAll { it } as Set
def roots = project.compileSourceRoots
roots.clear()
def src = new File(base, 'src/main/java')
src.eachFileRecurse { f ->
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (f.isFile() && f.name.endsWith('.kt') && !excluded.contains(rel)) roots << f.path
}
def missing = excluded.findAll { !new File(src, it).exists() }
if (missing) throw new RuntimeException("app.excluded names files that do not exist: " + missing)
roots << new File(base, 'stubs/lib').path
roots << genDir.path
