// Runs inside Maven (gmavenplus-plugin, phase generate-sources) after dependency resolution.
// 1. Unpacks every resolved AAR and puts its classes.jar (and libs/*.jar) on Maven's class paths.
// 2. Makes aapt (v1, Debian) accept aapt2-era library resources, then links app + library
//    resources into one resource APK and one R.txt.
// 3. Writes R.java for the app package (all symbols) and for each library package (the symbols
//    listed in that AAR's R.txt), with the final ids taken from the merged R.txt.
// 4. Writes com/android/tools/test_config.properties for Robolectric into a test resource folder.
// 5. Compiles src/main/java less the pom's exclusion list (build.excluded), with stubs/src beside it;
//    stubs/server (the stand-in servers) goes on the test class path only.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

// settings: -Dname=value, else a <properties> entry of the pom, else the default here
def prop = { String name, String dflt -> session.userProperties.getProperty(name) ?: project.properties.getProperty(name, dflt) }
def base = project.basedir
def target = new File(project.build.directory)
def aaptExe = prop('android.aapt', 'aapt')
def frameworkRes = prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')
def maxApi = prop('android.aapt.maxApi', '35') as int   // res folders for newer -vNN are left out
def manifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(base, prop('android.res', 'src/main/res'))
def appAssets = new File(base, prop('android.assets', 'src/main/assets'))
def work = new File(target, 'android')
def rOut = new File(target, 'generated-sources/android-r')
def testRes = new File(target, 'generated-test-resources/android')

if (!new File(frameworkRes).isFile()) {
    throw new IllegalStateException("${frameworkRes} is missing: apt-get update && apt-get install -y aapt android-framework-res")
}
def run = { List cmd, boolean quiet = false ->
    def p
    try { p = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start() }
    catch (IOException e) { throw new IllegalStateException("cannot run ${cmd[0]} (apt-get install -y aapt android-framework-res): ${e.message}") }
    def out = p.inputStream.text
    def rc = p.waitFor()
    // aapt warns once per lookup of a framework id that lies past framework-res.apk's tables
    // (the shim below holds those ids); drop that noise
    def shown = out.readLines().findAll { !(it =~ /ResTable_typeSpec entry count inconsistent|is beyond type entryCount/) }
    if (rc != 0) throw new IllegalStateException("failed (${rc}): ${cmd.join(' ')}\n${shown.join('\n')}")
    if (!quiet) shown.each { log.info(it) }
    out
}
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (!f.canonicalPath.startsWith(dir.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); z.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } } }
        }
    }
}
def manifestPackage = { File f ->
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.namespaceAware = false
    dbf.newDocumentBuilder().parse(f).documentElement.getAttribute('package')
}
def xmlFiles = { File dir -> def l = []; if (dir.isDirectory()) dir.eachFileRecurse { if (it.file && it.name.endsWith('.xml')) l << it }; l }

// aapt v1 cannot read some things aapt2 and newer platforms allow; rewrite a copy of each res folder.
def fixRes = { File src, File dst ->
    dst.deleteDir(); dst.mkdirs()
    def macros = [:]
    xmlFiles(src).findAll { it.parentFile.name.startsWith('values') }.each { f ->
        (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    def dropped = []
    def ids = new TreeSet()        // every @id/x and @+id/x used
    def declared = new HashSet()   // ids already declared in values
    src.eachDir { q ->
        def v = (q.name =~ /-v(\d+)(?:-|$)/)
        if (v.find() && (v.group(1) as int) > maxApi) { dropped << q.name; return }  // needs a newer framework than aapt's
        q.eachFileRecurse { f ->
            def out = new File(dst, q.name + f.path.substring(q.path.length()))
            if (f.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
            def s = f.getText('UTF-8')
            if (q.name.startsWith('values')) {
                s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                s = s.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                s = s.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/) { String m -> '\n' * (m.count('\n')) }
                // <attr name="android:x" format="..."/> inside declare-styleable re-defines a framework attr for aapt v1
                s = s.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                s = s.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/, '<attr name="$1"/>')
                // a fraction in <dimen> (aapt2 allows it)
                s = s.replaceAll(/<dimen name="([^"]+)">\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                (s =~ /<item type="id" name="([^"]+)"/).each { m -> declared << m[1] }
                (s =~ /<item name="([^"]+)" type="id"/).each { m -> declared << m[1] }
            }
            for (int i = 0; i < 4 && s.contains('@macro/'); i++) {
                s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
            }
            (s =~ /(?<![\w:])@\+?id\/([A-Za-z0-9_.]+)/).each { m -> ids << m[1] }
            out.setText(s, 'UTF-8')
        }
    }
    // aapt v1 rejects @id/x used before the @+id/x that defines it: declare every id up front
    ids.removeAll(declared)
    if (ids) {
        def vdir = new File(dst, 'values'); vdir.mkdirs()
        new File(vdir, 'aapt1-ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ids.collect { "    <item type=\"id\" name=\"${it}\"/>\n" }.join('') + '</resources>\n', 'UTF-8')
    }
    if (dropped) log.info("aapt: left out ${src}: ${dropped.join(', ')} (need API > ${maxApi})")
}

// ---- 1. AARs: unpack, put classes on the class path --------------------------------------------
def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.addedToClasspath = true
onClasspath.language = 'java'
def libs = []      // [pkg, res, rtxt, key]
def extraJars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def key = "${a.groupId}.${a.artifactId}-${a.baseVersion}"
    def dir = new File(work, "aar/${key}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.text != a.file.path) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = onClasspath
    }
    def libsDir = new File(dir, 'libs')
    if (libsDir.isDirectory()) libsDir.eachFileMatch(~/.*\.jar/) { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.versionRange, a.scope, 'jar', null, onClasspath)
        x.file = j
        extraJars << x
    }
    libs << [pkg: manifestPackage(new File(dir, 'AndroidManifest.xml')), res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt'), key: key]
}
project.artifacts.addAll(extraJars)

// ---- 2. aapt ---------------------------------------------------------------------------------
def appPkg = prop('android.rPackage', null) ?: manifestPackage(manifest)
def extraR = prop('android.extraRPackages', '').split(/\s+/).findAll { it }
def inputs = [manifest, new File(base, 'pom.xml'), frameworkRes as File] + libs.collect { it.rtxt }
[appRes, appAssets].each { if (it.exists()) it.eachFileRecurse { f -> inputs << f } }
def apk = new File(work, 'resources.ap_')
def rtxt = new File(work, 'R.txt')
def newest = inputs.findAll { it.exists() }.collect { it.lastModified() }.max() ?: 0
def scriptFile = new File(base, 'android-resources.groovy')
if (scriptFile.exists()) newest = Math.max(newest, scriptFile.lastModified())
if (!apk.exists() || !rtxt.exists() || apk.lastModified() < newest || !rOut.exists()) {
    long t0 = System.currentTimeMillis()
    // framework-res.apk is API 29. A shim package 'android' declares, with their real ids, the public
    // framework resources that android-all (API 35) has and framework-res.apk lacks (android:lStar,
    // @android:color/system_*, ...), so that aapt links library resources that name them.
    def known = new HashSet()
    run([aaptExe, 'dump', 'resources', frameworkRes], true).eachLine { l ->
        def m = (l =~ /^\s+spec resource 0x[0-9a-f]{8} android:(\w+\/\S+):/)
        if (m.find()) known << m.group(1)
    }
    def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
    def shimXml = new StringBuilder('<resources>\n')
    int shimCount = 0
    new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null).withCloseable { cl ->
        ['attr', 'id', 'style', 'string', 'dimen', 'color', 'drawable', 'integer', 'bool'].each { t ->
            def fields = cl.loadClass('android.R$' + t).declaredFields.findAll {
                java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == int.class
            }
            // staged (flagged) APIs carry ids of another type code (0x01b7....): leave those out
            def typeCode = fields.collect { (it.getInt(null) >> 16) & 0xff }.countBy { it }.max { it.value }?.key
            fields.each { f ->
                long id = f.getInt(null) & 0xffffffffL
                def n = t == 'style' ? f.name.replace('_', '.') : f.name
                // by name: framework-res.apk's private resources may hold the same ids
                if (known.contains(t + '/' + n) || ((id >> 16) & 0xff) != typeCode) return
                switch (t) {
                    case 'attr': shimXml << "  <attr name=\"${n}\"/>\n"; break   // no format: aapt accepts any value
                    case 'id': shimXml << "  <item type=\"id\" name=\"${n}\"/>\n"; break
                    case 'style': shimXml << "  <style name=\"${n}\"/>\n"; break
                    case 'string': shimXml << "  <string name=\"${n}\"></string>\n"; break
                    case 'dimen': shimXml << "  <dimen name=\"${n}\">0dp</dimen>\n"; break
                    case 'integer': shimXml << "  <integer name=\"${n}\">0</integer>\n"; break
                    case 'bool': shimXml << "  <bool name=\"${n}\">false</bool>\n"; break
                    default: shimXml << "  <item type=\"${t}\" name=\"${n}\">#00000000</item>\n"
                }
                shimXml << "  <public type=\"${t}\" name=\"${n}\" id=\"0x${Long.toHexString(id)}\"/>\n"
                shimCount++
            }
        }
    }
    def shim = new File(work, 'framework-shim'); shim.deleteDir(); new File(shim, 'res/values').mkdirs()
    new File(shim, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(shim, 'res/values/values.xml').setText(shimXml.append('</resources>\n').toString(), 'UTF-8')
    def shimApk = new File(work, 'framework-shim.apk')
    run([aaptExe, 'package', '-f', '-x', '-M', new File(shim, 'AndroidManifest.xml'), '-S', new File(shim, 'res'), '-F', shimApk])
    log.info("aapt: framework shim holds ${shimCount} resources newer than ${frameworkRes}")

    def resRoots = []
    def fixedRoot = new File(work, 'res'); fixedRoot.deleteDir()
    if (appRes.isDirectory()) { def d = new File(fixedRoot, '0-app'); fixRes(appRes, d); resRoots << d }
    libs.eachWithIndex { l, i ->
        if (l.res.isDirectory() && l.res.list().length > 0) { def d = new File(fixedRoot, "${i + 1}-${l.key}"); fixRes(l.res, d); resRoots << d }
    }
    def rawR = new File(work, 'aapt-java'); rawR.deleteDir(); rawR.mkdirs()
    def cmd = [aaptExe, 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '--custom-package', appPkg,
               '-M', manifest, '-I', shimApk, '-I', frameworkRes,   // shim first, or aapt misses its attrs' formats
               '-F', apk, '-m', '-J', rawR, '--output-text-symbols', work]
    if (appAssets.isDirectory()) cmd += ['-A', appAssets]
    resRoots.each { cmd += ['-S', it] }   // first -S wins: app, then libraries in Maven's order
    run(cmd)
    log.info("aapt: linked ${resRoots.size()} res folders in ${System.currentTimeMillis() - t0} ms")

    // ---- 3. R.java: app package gets every symbol, each library package the symbols of its R.txt
    def merged = new LinkedHashMap()   // "type name" -> [javaType, value]
    rtxt.eachLine { line ->
        def m = (line =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/)
        if (m.find()) merged[m.group(2) + ' ' + m.group(3)] = [m.group(1), m.group(4).trim()]
    }
    def writeR = { String pkg, Collection keys ->
        def byType = new TreeMap()
        keys.each { k -> def (t, n) = k.split(' '); if (merged.containsKey(k)) byType.computeIfAbsent(t) { [] } << n }
        def sb = new StringBuilder("/* Generated from aapt's R.txt. Do not edit. */\npackage ${pkg};\n\npublic final class R {\n    private R() {}\n")
        byType.each { t, names ->
            sb << "\n    public static final class ${t} {\n        private ${t}() {}\n"
            names.each { n -> def (jt, v) = merged[t + ' ' + n]; sb << "        public static final ${jt} ${n} = ${v};\n" }
            sb << "    }\n"
        }
        sb << "}\n"
        def f = new File(rOut, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.setText(sb.toString(), 'UTF-8')
    }
    rOut.deleteDir()
    writeR(appPkg, merged.keySet())
    extraR.each { writeR(it, merged.keySet()) }
    int missing = 0
    libs.groupBy { it.pkg }.each { pkg, ls ->
        if (pkg == appPkg) return
        def keys = new LinkedHashSet()
        ls.each { l -> if (l.rtxt.exists()) l.rtxt.eachLine { line ->
            def m = (line =~ /^(int\[\]|int) (\w+) (\w+) /)
            if (m.find()) { String k = m.group(2) + ' ' + m.group(3); if (merged.containsKey(k)) keys << k else missing++ }
        } }
        if (keys) writeR(pkg, keys)
    }
    if (missing) log.info("aapt: ${missing} library R.txt symbols are not in the linked table (left out of the R classes)")
}
project.addCompileSourceRoot(rOut.path)

// ---- 4. Robolectric's build-system config ------------------------------------------------------
def cfg = new File(testRes, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = manifest.absolutePath
p['android_resource_apk'] = apk.absolutePath
p['android_custom_package'] = appPkg
cfg.withWriter('UTF-8') { w -> p.store(w, 'written by android-resources.groovy') }
def r = new Resource(); r.directory = testRes.path
project.addTestResource(r)

// ---- 5. sources ---------------------------------------------------------------------------------
// src/main/java less build.excluded, as a tree of links that kotlinc and javac compile instead
def srcMain = new File(base, 'src/main/java')
def matchers = prop('build.excluded', '').split(/\s+/).findAll { it }.collect { java.nio.file.FileSystems.default.getPathMatcher('glob:' + it) }
def bringBack = prop('build.include', '').split(/[\s,]+/).findAll { it }.collect { java.nio.file.FileSystems.default.getPathMatcher('glob:' + it) }
def included = new File(target, 'included-sources')
included.deleteDir()
int kept = 0, left = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcMain.toPath().relativize(f.toPath())
    if (matchers.any { it.matches(rel) } && !bringBack.any { it.matches(rel) }) { left++; return }
    def link = included.toPath().resolve(rel)
    java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
    kept++
}
log.info("sources: ${kept} files of src/main/java in the build, ${left} excluded (build.excluded)")
project.compileSourceRoots.remove(srcMain.path)
project.addCompileSourceRoot(included.path)
def stubSrc = new File(base, 'stubs/src')
if (stubSrc.isDirectory()) project.addCompileSourceRoot(stubSrc.path)
def stubServer = new File(base, 'stubs/server')
if (stubServer.isDirectory()) {
    project.addTestCompileSourceRoot(stubServer.path)
    def data = new Resource(); data.directory = stubServer.path; data.excludes = ['**/*.java', '**/*.kt']
    project.addTestResource(data)
}
