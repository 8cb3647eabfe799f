/*
 * Supplies a fixed string constant through a static getter; the class extends BaseConfig.
 */
package unnamed;

public class StringConstantProvider extends BaseConfig {
    public static String getValue() {
        return "b0df1dcca5fda619b6f7f459f2ff8d70ddb7b601592fe29fcae58c028f319b3b12495e67aa5390942a997";
    }
}
