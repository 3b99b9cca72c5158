package local.build.aar;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.artifact.handler.DefaultArtifactHandler;

/** Type {@code aar}: an Android library; its {@code classes.jar} belongs on the class path. */
@Named("aar")
@Singleton
public class AarArtifactHandler extends DefaultArtifactHandler {
    public AarArtifactHandler() {
        super("aar");
        setExtension("aar");
        setLanguage("java");
        setAddedToClasspath(true);
    }

    @Override
    public String getPackaging() {
        return "aar";
    }
}
